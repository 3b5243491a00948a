package app.drm;

/**
 * Marker for the DRM data that a session holds.
 */
public interface DrmInfo {
}
