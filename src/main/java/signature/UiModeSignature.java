/*
 * Cache key that combines the app-version key with the night-mode bits of the current
 * configuration, so that a change of UI mode gives a different key. Two signatures are equal only
 * when both the masked mode and the wrapped key match.
 */
package signature;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.CacheKey;
import com.bumptech.glide.util.Util;

public final class UiModeSignature implements CacheKey {
    public final int uiMode;
    public final CacheKey key;

    public UiModeSignature(int uiMode, CacheKey key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static CacheKey forContext(@NonNull Context context) {
        CacheKey key = AppVersionSignature.getSignature(context);
        // keep only the night-mode bits of the configuration
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        // For example, a uiMode of 0x21 masks to 0x20, which is 32.
        return new UiModeSignature(uiMode, key);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The wrapped key's bytes go first, then the mode as 4 big-endian bytes; 32 becomes 00 00
        // 00 20.
        this.key.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        boolean z = false;
        if (!(o instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature uiModeSignature = (UiModeSignature) o;
        if (this.uiMode == uiModeSignature.uiMode && this.key.equals(uiModeSignature.key)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The hash mixes both fields, in line with equals comparing both.
        return Util.hashCode(this.key, this.uiMode);
    }
}
