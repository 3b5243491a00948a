/*
 * Describes one rectangular fence read from an encoded text line, together with the locators to
 * run inside it. parse decodes the line and reads the bounds, poi, locatorType and locator entries
 * from JSON. It returns null when the text is not a JSON object, has no locator entries or fails
 * to parse. Fences order by distance, which updateDistance fills in from a reference point, so a
 * sorted list starts with the nearest fence.
 */
package fence;

import app.util.Codec;
import util.GeoUtils;
import app.util.LocationUtils;

import app.geofence.FenceRegion;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecificFence extends FenceRegion implements Comparable {
    public String poi;
    public List<LocatorInfo> locators = new ArrayList();
    /**
     * Set by updateDistance and zero until then; it is the only key compareTo uses.
     */
    public double distance;
    /**
     * Key the manager uses to group fences; parse defaults it to 1 when the JSON lacks it.
     */
    public int locatorType;

    public SpecificFence(double mLittleLat, double mLittleLng, double mBigLat, double mBigLng) {
        super(mLittleLat, mLittleLng, mBigLat, mBigLng);
    }

    public static SpecificFence parse(String str) {
        double minLat;
        double minLon;
        double maxLat;
        double maxLon;
        String defFence = Codec.decode(str);
        // The decoded text must start like a JSON object; anything else, including an empty
        // decode, gives null without throwing.
        if (LocationUtils.isEmpty(defFence) || !defFence.startsWith("{")) {
            return null;
        }
        try {
            JSONObject cfg = new JSONObject(defFence);
            // optDouble yields NaN for a missing bound, and the fence is still built with it.
            minLat = cfg.optDouble("minLat");
            minLon = cfg.optDouble("minLon");
            maxLat = cfg.optDouble("maxLat");
            maxLon = cfg.optDouble("maxLon");
            JSONArray locators = cfg.optJSONArray("locator");
            // A fence with no locators would start nothing, so it is logged and dropped.
            if (locators == null || locators.length() == 0) {
                Logger2.warn("IndoorFence", "\u56f4\u680flocator\u5b57\u6bb5\u4e3a\u7a7a:" + defFence);
                return null;
            }
            SpecificFence fence = new SpecificFence(minLat, minLon, maxLat, maxLon);
            fence.poi = cfg.optString("poi");
            fence.locatorType = cfg.optInt("locatorType", 1);
            for (int i = 0; i < locators.length(); i++) {
                // optJSONObject gives null for an entry that is not an object; the next line then
                // throws, and the catch drops the whole fence.
                JSONObject locCfg = locators.optJSONObject(i);
                LocatorInfo loc = new LocatorInfo();
                loc.code = locCfg.optString("code");
                loc.iod = locCfg.optInt("iod");
                loc.scene = locCfg.optString("scene");
                loc.priority = locCfg.optInt("pri");
                fence.locators.add(loc);
            }
            // highest priority first
            Collections.sort(fence.locators, new Comparator<LocatorInfo>() {
                @Override
                public int compare(LocatorInfo o1, LocatorInfo o2) {
                    // The arguments are swapped to sort in descending order: priorities 1, 5, 3
                    // become 5, 3, 1.
                    return Integer.compare(o2.priority, o1.priority);
                }
            });
            return fence;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    public int compareDistance(SpecificFence o) {
        return Double.compare(this.distance, o.distance);
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast, so comparing with anything other than a SpecificFence throws
        // ClassCastException.
        return compareDistance((SpecificFence) o);
    }

    public void updateDistance(double lat, double lng) {
        // Measured to the (mLittleLat, mLittleLng) corner, not to the centre, so ranking depends
        // on that corner.
        this.distance = GeoUtils.distance(lat, lng, this.mLittleLat, this.mLittleLng);
    }

    @Override
    public String toString() {
        return "SpecificFence{amapID='" + this.poi + '\'' + ", locators=" + this.locators + ", distance=" + this.distance + ", mLittleLat=" + this.mLittleLat + ", mBigLat=" + this.mBigLat + ", mLittleLng=" + this.mLittleLng + ", mBigLng=" + this.mBigLng + '}';
    }

    public static class LocatorInfo {
        public String code;
        public int iod;
        public String scene;
        public int priority;

        @Override
        public String toString() {
            return "#" + this.code + "," + this.iod + "," + this.scene + "," + this.priority;
        }
    }
}
