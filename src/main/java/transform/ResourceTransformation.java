package transform;

import com.bumptech.glide.load.Transformation;

import cache.CacheKey;

/**
 * A Glide transformation whose cache key digest is written by {@link CacheKey#updateDigest}.
 */
public interface ResourceTransformation<T> extends Transformation<T>, CacheKey {
}
