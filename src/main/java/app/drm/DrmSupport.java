package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSupport {
    static {
        DrmSessionManager.DrmSessionReference reference = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    /**
     * Calling this only forces the static initializer above to run once.
     */
    public static void initialize() {
    }
}
