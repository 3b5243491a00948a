/*
 * Cache key wrapping any non-null value. The digest receives the value's toString bytes, and
 * equals and hashCode delegate to the value, so two keys wrapping "42" are equal and hash alike.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import cache.CacheKey;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements CacheKey {

    public final Object value;

    public ObjectKey(@NonNull Object object) {
        // Null is rejected at construction, which lets the other methods dereference value without
        // checks.
        this.value = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from CacheKey, so digest bytes depend on that charset and on the value's
        // toString.
        messageDigest.update(this.value.toString().getBytes(CHARSET));
    }

    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            return this.value.equals(((ObjectKey) o).value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }
}
