/*
 * Reports a network class code and a network type name from the positioner's network info. Both
 * first check a connection type that is cached in shared static fields and refreshed at most every
 * 2000 tick units. Connection types 0 and 2 return early, before the deeper lookup.
 */
package app.util;

import app.core.ServiceRegistry;

public class NetworkTypeUtils {
    /**
     * Holds the last connection type fetched; it stays 0 until the first refresh.
     */
    public static int cachedNetworkType;
    public static long lastCheckTime = 0L;

    public static int getNetworkClass() {
        int networkType = getCachedNetworkType();
        // Connection type 0 gives class 0 and type 2 gives class 4. Any other value falls through
        // to the positioner's class code.
        if (networkType == 0) {
            return 0;
        }
        if (networkType == 2) {
            return 4;
        }

        // Codes 11 and 12 both give 1; any code not listed gives 0.
        switch (ServiceRegistry.getPositioner().getNetworkInfo().getNetworkClass()) {
            case 11:
            case 12:
                return 1;
            case 13:
                return 2;
            case 14:
                return 3;
            case 15:
                return 5;
            default:
                return 0;
        }
    }

    public static final String NETWORK_TYPE_NAMES[] = {
		"UNKWN", "GPRS", "EDGE", "UMTS", "CDMA",
		"EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA",
		"HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP",
		"GSM", "TD_SCDMA", "IWLAN", "LTE_CA", "NR"
	};

    public static String getNetworkTypeName() {
        int networkType = getCachedNetworkType();
        if (networkType == 0) {
            return NETWORK_TYPE_NAMES[0];
        }

        if (networkType == 2) {
            return "";
        }

        int type = ServiceRegistry.getPositioner().getNetworkInfo().getNetworkType();
        // Codes outside the table give the first name instead of throwing.
        if (type < 0 || type >= NETWORK_TYPE_NAMES.length) {
            return NETWORK_TYPE_NAMES[0];
        }

        return NETWORK_TYPE_NAMES[type];
    }

    /** 联网类型最多每2秒刷新一次 */
    public static int getCachedNetworkType() {
        // lastCheckTime starts at 0, so a call made while tick time is 2000 or less skips the
        // refresh and returns the default 0.
        if (ServiceRegistry.getTracker().getTickTime() - lastCheckTime > 2000) {
            cachedNetworkType = ServiceRegistry.getPositioner().getNetworkInfo().getConnectionType();
            lastCheckTime = ServiceRegistry.getTracker().getTickTime();
        }

        return cachedNetworkType;
    }
}
