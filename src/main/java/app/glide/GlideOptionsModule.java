package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Contains a method that applies options to a {@link GlideBuilder}.
 */
@Deprecated
public interface GlideOptionsModule {

  /** Set options on the given builder. */
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
