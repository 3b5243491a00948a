/*
 * Produces one cache key per package name, built from the app's version code and kept in a
 * concurrent map. getSignature checks the map first and otherwise builds an ObjectKey from the
 * version string. When package info cannot be resolved, a random UUID string is used instead. Such
 * a key differs from every other key, but because it is cached it stays fixed for as long as the
 * map holds it.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import cache.CacheKey;

public final class AppVersionSignature {
    public static final ConcurrentMap<String, CacheKey> signatureCache = new ConcurrentHashMap();

    @Nullable
    public static PackageInfo getPackageInfo2(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            String str = "AppVersionSignature";
            Log.e(str, "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    public static CacheKey getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        CacheKey signature = (CacheKey) signatureCache.get(packageName);
        if (signature == null) {
            signature = createSignature(context);
            // If another thread stored a key first, that key is returned instead, so all callers
            // share one instance per package.
            CacheKey alreadyPut = (CacheKey) signatureCache.putIfAbsent(packageName, signature);
            if (alreadyPut != null) {
                signature = alreadyPut;
            }
        }
        return signature;
    }

    @NonNull
    public static CacheKey createSignature(@NonNull Context context) {
        return new ObjectKey(getVersionString(getPackageInfo2(context)));
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo packageInfo) {
        if (packageInfo != null) {
            return String.valueOf(packageInfo.versionCode);
        }
        // With no package info the key gets a fresh random value, so it can never equal a key
        // built from a real version code.
        return UUID.randomUUID().toString();
    }
}
