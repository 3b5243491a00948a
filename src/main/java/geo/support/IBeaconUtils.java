/*
 * Extracts iBeacon fields from BLE scan records and estimates distance from signal strength.
 * getIBeaconData selects a 23-byte manufacturer payload. getUuid, getMajor, getMinor and
 * getTxPower then read fixed offsets of that payload, so they expect its output and do no bounds
 * checks.
 */
package geo.support;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

public class IBeaconUtils {
    public static final byte[] HEX_CHARS = "0123456789ABCDEF".getBytes();

    /**
     * Returns -1 when either input is 0. Otherwise ratio = rssi / txPower. Below 1 the result is
     * ratio^10, and from 1 up it is 0.89976 * ratio^7.7095 + 0.111. Example: txPower -59 with rssi
     * -59 gives 1.011, and rssi -70 gives about 3.46.
     */
    public static double estimateDistance(int txPower, int rssi) {
        if (rssi == 0 || txPower == 0) {
            return -1.0d;
        }
        double ratio = (rssi * 1.0d) / txPower;
        if (ratio < 1.0d) {
            return Math.pow(ratio, 10.0d);
        }
        double distance = (0.89976d * Math.pow(ratio, 7.7095d)) + 0.111d;
        return distance;
    }

    // Big-endian: byte0 is the high byte.
    public static int toUnsignedShort(byte byte0, byte byte1) {
        // Masking with 255 stops negative bytes from sign-extending, so (0x01, 0x02) gives 258 and
        // (0xFF, 0xFF) gives 65535.
        return ((byte0 & 255) << 8) + (byte1 & 255);
    }

    /**
     * Produces upper-case hex, two characters per byte, and returns null for null input.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] hexBytes = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift keeps the index in 0–15 even for negative bytes.
            hexBytes[i * 2] = HEX_CHARS[(bytes[i] >> 4) & 15];
            hexBytes[(i * 2) + 1] = HEX_CHARS[bytes[i] & 15];
        }
        return new String(hexBytes);
    }

    // Returns the manufacturer data of company id 76 when it has the iBeacon layout, else null.
    public static byte[] getIBeaconData(ScanRecord record) {
        // Returns null for a null record, and also for a record whose raw bytes are exactly 30
        // long.
        if (record != null && (record.getBytes() == null || record.getBytes().length != 30)) {
            SparseArray<byte[]> sparseArray = record.getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() != 0) {
                int size = sparseArray.size();
                for (int i = 0; i < size; i++) {
                    int mCompanyId = sparseArray.keyAt(i);
                    byte[] mData = sparseArray.get(mCompanyId);
                    // The 23-byte layout the getters rely on is: bytes 0–1 prefix, 2–17 UUID,
                    // 18–19 major, 19–21 minor, and 22 transmit power. Only the first matching
                    // entry is returned.
                    if (mCompanyId == 76 && mData != null && mData.length == 23 && mData[0] == 2 && mData[1] == 21) {
                        return mData;
                    }
                }
            }
        }
        return null;
    }

    public static String getUuid(byte[] bdata) {
        byte[] udata = new byte[16];
        // The 16 UUID bytes become 32 hex characters, split into groups of 8-4-4-4-12 with dashes.
        System.arraycopy(bdata, 2, udata, 0, 16);
        String rawUuid = bytesToHex(udata);
        String uuid = rawUuid.substring(0, 8) + "-";
        return ((((((uuid + rawUuid.substring(8, 12)) + "-") + rawUuid.substring(12, 16)) + "-") + rawUuid.substring(16, 20)) + "-") + rawUuid.substring(20, 32);
    }

    public static int getTxPower(byte[] data) {
        // The byte is read as signed, so 0xC5 yields -59.
        return data[22];
    }

    public static int getMinor(byte[] data) {
        return toUnsignedShort(data[20], data[21]);
    }

    public static int getMajor(byte[] data) {
        return toUnsignedShort(data[18], data[19]);
    }
}
