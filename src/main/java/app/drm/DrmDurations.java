package app.drm;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmDurations {
    /**
     * Returns Long.MIN_VALUE + 1 when the map is null, the key is absent, or the value is not a
     * long.
     */
    public static long parseLongValue(Map<String, String> map, String key) {
        if (map != null) {
            try {
                String valueStr = map.get(key);
                if (valueStr != null) {
                    return Long.parseLong(valueStr);
                }
            } catch (NumberFormatException e) {
                // unparsable values fall through to the unset value
            }
        }

        return -9223372036854775807L;
    }

    @Nullable
    public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
        Map<String, String> map = session.queryKeyStatus();
        if (map == null) {
            return null;
        }
        return new Pair<>(parseLongValue(map, "LicenseDurationRemaining"), parseLongValue(map, "PlaybackDurationRemaining"));
    }
}
