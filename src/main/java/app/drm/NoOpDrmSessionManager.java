package app.drm;

/**
 * DrmInfo implementation with no fields or behaviour of its own.
 */
public final class NoOpDrmSessionManager implements DrmInfo {
}
