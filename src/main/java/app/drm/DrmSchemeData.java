package app.drm;

import java.util.UUID;

import android.os.Build;

public final class DrmSchemeData implements DrmInfo {
    /**
     * True only for the one listed manufacturer with either of the two listed models.
     */
    public static final boolean IS_FIRE_TV;
    public final UUID uuid;
    public final byte[] initData;
    public final boolean multiSession;

    static {
        IS_FIRE_TV = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
    }

    public DrmSchemeData(UUID uuid, byte[] initData, boolean multiSession) {
        this.uuid = uuid;
        // The array is stored as given. Later changes by the caller show through.
        this.initData = initData;
        this.multiSession = multiSession;
    }
}
