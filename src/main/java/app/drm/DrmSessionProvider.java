package app.drm;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * Supplies the session manager to use for the given media item.
 */
public interface DrmSessionProvider {
    DrmSessionManager getDrmSession(MediaItem mediaItem);
}
