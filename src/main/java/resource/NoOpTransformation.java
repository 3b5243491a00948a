package resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import transform.ResourceTransformation;

/**
 * A transformation that does nothing.
 */
public final class NoOpTransformation<T> implements ResourceTransformation<T> {

  /**
   * One shared instance serves every T. This works because it holds no state and never looks at
   * the resource.
   */
  public static final ResourceTransformation<?> NO_OP = new NoOpTransformation<>();

  /**
   * Returns a singleton transformation that does nothing.
   */
  @NonNull
  public static <T> NoOpTransformation<T> get() {
    // The unchecked cast holds because transform hands back its input untouched for any T.
    return (NoOpTransformation<T>) NO_OP;
  }

  /**
   * No-op.
   */
  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  /**
   * Returns the given resource immediately.
   */
  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight) {
    return resource;
  }
}
