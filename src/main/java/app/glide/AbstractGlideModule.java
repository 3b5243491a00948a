package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/** A {@link GlideComponentModule} that also applies options; does nothing by default. */
public abstract class AbstractGlideModule extends GlideComponentModule implements GlideOptionsModule {
  /**
   * This is empty, so subclasses override only the hooks they need. The parent's
   * registerComponents is empty too.
   */
  @Override
  // Default do nothing impl.
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {}

  /** Returns true by default. */
  public boolean isEnabled() {
    return true;
  }
}
