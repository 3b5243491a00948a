package app.drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import com.google.android.exoplayer2.source.MediaSource;

public final class DrmEventHelper {
    // Deprecated callback, intentionally a no-op.
    @Deprecated
    public static void notifyDrmEvent(DrmSessionEventListener eventListener, int windowIndexAndEventCode, @Nullable MediaSource.MediaPeriodId eventDispatcher) {
    }
}
