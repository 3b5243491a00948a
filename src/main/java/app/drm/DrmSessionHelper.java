package app.drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionHelper {
    /**
     * Acquiring first means the new session holds a reference before the old one is released.
     * Identical sessions are left untouched.
     */
    public static void replaceSession(@Nullable DrmSession previousSession, @Nullable DrmSession newSession) {
        if (previousSession != newSession) {
            if (newSession != null) {
                newSession.acquire(null);
            }

            if (previousSession != null) {
                previousSession.release(null);
            }
        }
    }
}
