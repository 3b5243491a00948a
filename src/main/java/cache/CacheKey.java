package cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide cache key whose digest is written by {@link #updateDigest}.
 */
public interface CacheKey extends Key {

    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
