/*
 * Turns a location object into text, either as a bracketed debug description or as a '#'-separated
 * record. Also holds the isEmpty check that the other helpers call. The record adds the active
 * network type and the tracker's tick time, both taken from ServiceRegistry.
 */
package app.util;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.Locale;

public class LocationUtils {

    /**
     * 获取AmapLocation的debug信息，方便代码调试使用
     */
    public static String describeLocation(AmapLocation location) {
        if (location == null) {
            return "null";
        }

        String qualityDesc = "null";

        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork loc = (AmapLocationNetwork) location;
            // Only the network subtype carries these three fields; every other location prints
            // "null" in this slot.
            qualityDesc = loc.getLocType() + "#" + loc.getServerTraceId() + "#" + loc.isFilterOther();
        }

    	// Fields come in a fixed order in their raw toString form, with no number formatting.
    	return "Location[" + location.getProvider() +
                "," + location.getLatitude() +
                "," + location.getLongitude() +
                "," + location.getAccuracy() +
                "," + location.getBearing() +
                "," + location.getSpeed() +
                "," + location.getLocationUtcTime() +
                "," + location.getPoiid() +
                "," + location.getFloor() +
                "," + location.getFloorName() +
                "," + location.getType() +
                "," + location.getSubType() +
                "," + location.getDiagnosisType() +
                "," + location.isDim() +
                "," + location.getIod() +
                "," + location.getIodConfidence() +
                "," + location.isSpeedKmh() +
                "," + location.isCoorCanUseInMap() +
                "," + qualityDesc +
                "," + location.getPcdInfo()
                + "]";
    }

    /**
     * 将定位信息拼接为以#分隔的记录字符串，extraData非空时追加在末尾
     */
    public static String buildLocationRecord(AmapLocation location, String extraData) {
        if (location == null) {
            return "";
        }

        int networkType = -1;
        try {
            // Stays -1 when any step of the lookup chain throws, so the record is still built.
            networkType = ServiceRegistry.getPositioner().getConnectivity().getActiveNetworkType();
        } catch (Exception e) {
            //忽略
        }

        StringBuilder buf = new StringBuilder();
        buf.append(location.getProvider()); //来源
        buf.append("#");
        // Locale.US makes '.' the decimal mark whatever the default locale is. Latitude and
        // longitude keep five decimals; speed and accuracy keep one.
        buf.append(String.format(Locale.US, "%.5f", location.getLatitude())); //纬度
        buf.append("#");
        buf.append(String.format(Locale.US, "%.5f", location.getLongitude())); //经度
        buf.append("#");
        buf.append(String.format(Locale.US, "%.1f", location.getSpeed())); //速度
        buf.append("#");
        buf.append(String.format(Locale.US, "%.1f", location.getAccuracy())); //精度
        buf.append("#");
        buf.append(location.getLocationUtcTime()); //UTC时间
        buf.append("#");
        buf.append(location.getLocationTickTime());
        buf.append("#");
        buf.append(location.getDiagnosisType());
        buf.append("#");
        buf.append(networkType); // 当前联网类型
        buf.append("#");
        buf.append(location.getType());
        buf.append("#");
        buf.append(location.getSubType());
        buf.append("#");
        buf.append(location.getPcdInfo());
        buf.append("#");
        // A missing attribute prints as 0.
        buf.append(location.getOptAttrLong("gnss_first_rec_time", 0L));

        buf.append("#");
        buf.append(ServiceRegistry.getTracker().getTickTime()); //当前时间
        // The record always ends with '#'. Extra data therefore follows a double separator, as in
        // "...#1234##extra".
        buf.append("#");

        if (!isEmpty(extraData)) {
            buf.append("#");
            buf.append(extraData);
        }

		return buf.toString();
    }

    /**
     * Null and "" both count as empty; whitespace does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
