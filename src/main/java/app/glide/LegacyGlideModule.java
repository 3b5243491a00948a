package app.glide;

/**
 * Combines component registration and option application.
 */
@Deprecated
public interface LegacyGlideModule extends GlideComponentRegistrar, GlideOptionsModule {}
