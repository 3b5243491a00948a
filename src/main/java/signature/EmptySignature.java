/*
 * Shared key that adds no bytes to a digest; equality falls back to object identity.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import cache.CacheKey;

public final class EmptySignature implements CacheKey {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {

    }

    public String toString() {
        return "EmptySignature";
    }
}
