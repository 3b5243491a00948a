package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * Trivial {@link Resource} implementation that uses a wrapped object.
 *
 * @param <T> The type of the object to wrap.
 */
public class SimpleResource<T> implements Resource<T> {

  public final T value;

  public SimpleResource(@NonNull T value) {
    // A null value is rejected here, so get never returns null.
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  public final int getSize() {
    // The size is always 1, whatever the wrapped value is.
    return 1;
  }

  @Override
  @NonNull
  public Class<T> getResourceClass() {
    // Returns the runtime class of the value, which may be a subclass of T.
    return (Class<T>) value.getClass();
  }

  @Override
  @NonNull
  public final T get() {
    return value;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
