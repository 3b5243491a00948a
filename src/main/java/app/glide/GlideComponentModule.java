package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/** An implementation of {@link GlideComponentRegistrar} that defaults all methods. */
public abstract class GlideComponentModule implements GlideComponentRegistrar {
  /**
   * This empty default lets subclasses that only set options skip component registration.
   */
  @Override
  // Default do nothing impl.
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {}
}
