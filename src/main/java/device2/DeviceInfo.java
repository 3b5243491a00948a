/*
 * Supplies device and app identity values for DeviceInfoProvider from Build fields, package data
 * and three identifiers kept in a shared preferences file. Each setter encodes a non-empty value
 * with Codec and commits it. Each getter reads the value back and decodes it, and returns an empty
 * string when anything throws. Reads of tid are gated by Settings2.tidEnabled. Several methods
 * return fixed empty or zero values.
 */
package device2;

import android.os.Build;

import app.core.ServiceRegistry;
import app.util.Codec;
import app.util.LocationUtils;
import provider.DeviceInfoProvider;
import storage.SharedPrefs;

public class DeviceInfo implements DeviceInfoProvider {

    public Settings2 settings;
    /**
     * Static, so every DeviceInfo instance shares the one preferences object that getStorage
     * fetches lazily.
     */
    public static SharedPrefs storage;

    public DeviceInfo(Settings2 s) {
        // A null argument gets default settings, so settings is never null and getTid reads it
        // without a check.
        this.settings = (s == null ? new Settings2() : s);
    }

    /**
     * Opens the sp_common preferences through the registry's event sink on first use and reuses
     * that object afterwards.
     */
    public static SharedPrefs getStorage() {
        if (storage == null) {
            storage = ServiceRegistry.getEventSink().getPreferences("sp_common");
        }
        return storage;
    }

    @Override
    public void setAdiu(String uid) {
        // Input that LocationUtils.isEmpty rejects leaves the stored value untouched; encoding or
        // storage failures are swallowed silently.
        if (!LocationUtils.isEmpty(uid)) {
            try {
                getStorage().putString("adiu", Codec.encode(uid));
                getStorage().commit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getAdiu() {
        try {
            // When the key is absent, the default null goes to decode; any exception from the read
            // or the decode yields an empty string.
            return Codec.decode(getStorage().getString("adiu", null));
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getModel() {
        String v = Build.MODEL;
        return v == null ? "" : v;
    }

    @Override
    public void setOaid(String id) {
        if (!LocationUtils.isEmpty(id)) {
            try {
                getStorage().putString("oaid", Codec.encode(id));
                getStorage().commit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String[] getAppInfo() {
        // Delegates to the cached AppInfo lookup, so the array holds version name, version code
        // and label in that order.
        return AppInfo.getVersionInfo();
    }

    @Override
    public long getNumericInfo() {
        return 0;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getPackageName() {
        try {
            // If AppContext was never initialized, the resulting exception is caught and an empty
            // string is returned.
            return AppContext.getContext().getPackageName();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getExtraName() {
        return "";
    }

    @Override
    public String getOsVersion() {
        // Returned as is, unlike the Build string fields above, which are mapped from null to an
        // empty string.
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public void setTid(String id) {
        if (!LocationUtils.isEmpty(id)) {
            try {
                getStorage().putString("tid", Codec.encode(id));
                getStorage().commit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getManufacturer() {
        String m = Build.MANUFACTURER;
        return m == null ? "" : m;
    }

    @Override
    public String getBrand() {
        String b = Build.BRAND;
        return b == null ? "" : b;
    }

    @Override
    public String getExtraId() {
        return "";
    }

    @Override
    public String getExtraTag() {
        return "";
    }

    @Override
    public int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public String getTid() {
        // With tid disabled this returns an empty string even if a tid was stored earlier, while
        // setTid still writes regardless of the flag.
        if (settings.tidEnabled) {
            try {
                return (Codec.decode(getStorage().getString("tid", null)));
            } catch (Exception e) {
            }
            return "";
        }
        return "";
    }

    @Override
    public String getOaid() {
        try {
            return Codec.decode(getStorage().getString("oaid", null));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Options for DeviceInfo; only tidEnabled is read in this class.
     */
    public static class Settings2 {
        public boolean tidEnabled = true;
        public boolean disabledFlag = false;
    }

}
