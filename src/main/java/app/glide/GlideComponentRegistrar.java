package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Contains a method that registers components with a {@link Registry}.
 */
@Deprecated
public interface GlideComponentRegistrar {

  /** Add any additional components to the given registry. */
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
