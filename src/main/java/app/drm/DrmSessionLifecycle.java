package app.drm;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSessionLifecycle {
    /**
     * Both lifecycle calls do nothing to the manager.
     */
    public static void prepareSession(DrmSessionManager sessionManager) {
    }

    public static void releaseSession(DrmSessionManager sessionManager) {
    }

    /**
     * Always returns the EMPTY reference, whatever manager, looper, dispatcher or format is given.
     */
    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager sessionManager, Looper playbackLooper, @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher, Format mediaFormat) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }
}
