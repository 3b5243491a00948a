/*
 * Column-name-to-value map for one row; every typed put stores into the same public HashMap, so a
 * later put with the same key replaces the earlier value.
 */
package app.storage;

import java.util.HashMap;

public final class RecordValues {
    public HashMap<String, Object> values;

    public RecordValues() {
        values = new HashMap<>(8);
    }

    public void clear() {
        values.clear();
    }

    public void putByte(String key, Byte value) {
        values.put(key, value);
    }

    public void putInteger(String key, Integer value) {
        values.put(key, value);
    }

    public void putLong(String key, Long value) {
        values.put(key, value);
    }

    public void putShort(String key, Short value) {
        values.put(key, value);
    }

    /**
     * Equality and hash both delegate to the map and so stay consistent; blob arrays compare by
     * identity, so rows holding distinct arrays with equal contents are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecordValues)) {
            return false;
        }
        RecordValues rhs = (RecordValues) other;
        return values.equals(rhs.values);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBlob(String key, byte[] value) {
        values.put(key, value);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
