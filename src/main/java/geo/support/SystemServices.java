/*
 * Lazily fetches Android system services and caches them in static fields. Each getter uses the
 * application context of the Context held by ServiceRegistry.getExtra(). All getters follow the
 * same double-checked pattern and lock on the class object, so they serialise only their first
 * lookups. A null result is logged but not cached, so the next call tries again. getExtra() must
 * return a Context before the first call, and these getters catch no exceptions.
 */
package geo.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import app.core.ServiceRegistry;
import logging.Logger2;

public class SystemServices {
    /**
     * volatile lets the unlocked first check see a manager only after it is fully assigned by the
     * thread holding the lock.
     */
    public static volatile ConnectivityManager connectivityManager;
    public static volatile LocationManager locationManager;
    public static volatile PackageManager packageManager;
    public static volatile PowerManager powerManager;
    public static volatile SensorManager sensorManager;
    public static volatile TelephonyManager telephonyManager;
    public static volatile WifiManager wifiManager;

    public static LocationManager getLocationManager() {
        // The unlocked check skips locking once a manager is cached. The second check inside the
        // lock stops two racing threads from both fetching it.
        if (locationManager == null) {
            synchronized (SystemServices.class) {
                if (locationManager == null) {
                    // "location" is the value of Context.LOCATION_SERVICE. The application context
                    // is used so the cached manager does not hold whatever Context getExtra()
                    // returned.
                    locationManager = (LocationManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("location");
                }
            }
        }
        // This runs on every call that still finds no manager, not only on the first.
        if (locationManager == null) {
            Logger2.log("SystemServerHelper", "get null location manager");
        }
        return locationManager;
    }

    public static TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            synchronized (SystemServices.class) {
                if (telephonyManager == null) {
                    // "phone" is Context.TELEPHONY_SERVICE.
                    telephonyManager = (TelephonyManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("phone");
                }
            }
        }
        if (telephonyManager == null) {
            Logger2.log("SystemServerHelper", "get null phone manager");
        }
        return telephonyManager;
    }

    public static ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            synchronized (SystemServices.class) {
                if (connectivityManager == null) {
                    // "connectivity" is Context.CONNECTIVITY_SERVICE.
                    connectivityManager = (ConnectivityManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("connectivity");
                }
            }
        }
        if (connectivityManager == null) {
            Logger2.log("SystemServerHelper", "get null connectivity manager");
        }
        return connectivityManager;
    }

    public static WifiManager getWifiManager() {
        if (wifiManager == null) {
            synchronized (SystemServices.class) {
                if (wifiManager == null) {
                    // "wifi" is Context.WIFI_SERVICE, fetched from the application context like
                    // the others.
                    wifiManager = (WifiManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("wifi");
                }
            }
        }
        if (wifiManager == null) {
            Logger2.log("SystemServerHelper", "get null wifi manager");
        }
        return wifiManager;
    }

    public static PowerManager getPowerManager() {
        if (powerManager == null) {
            synchronized (SystemServices.class) {
                if (powerManager == null) {
                    // "power" is Context.POWER_SERVICE.
                    powerManager = (PowerManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("power");
                }
            }
        }
        if (powerManager == null) {
            Logger2.log("SystemServerHelper", "get null power manager");
        }
        return powerManager;
    }

    public static SensorManager getSensorManager() {
        if (sensorManager == null) {
            synchronized (SystemServices.class) {
                if (sensorManager == null) {
                    // "sensor" is Context.SENSOR_SERVICE.
                    sensorManager = (SensorManager) ((Context) ServiceRegistry.getExtra()).getApplicationContext().getSystemService("sensor");
                }
            }
        }
        if (sensorManager == null) {
            Logger2.log("SystemServerHelper", "get null sensor manager");
        }
        return sensorManager;
    }

    public static PackageManager packageManager() {
        if (packageManager == null) {
            synchronized (SystemServices.class) {
                if (packageManager == null) {
                    // PackageManager comes from getPackageManager rather than getSystemService,
                    // but it is cached and logged the same way.
                    packageManager = ((Context) ServiceRegistry.getExtra()).getApplicationContext().getPackageManager();
                }
            }
        }
        if (packageManager == null) {
            Logger2.log("SystemServerHelper", "get null package manager");
        }
        return packageManager;
    }
}
