/*
 * Detects location jumps. Each location is compared with the last accepted one, and an implied
 * speed of at least 1200 km/h within 15 s marks it as pending. The next location either confirms
 * the jump, when both legs are at least 1 km and bearingAngle is at most 10, or the pending
 * location becomes the new baseline. Every suspect and confirmed jump reports statistics by
 * provider pair and by distance. JumpFrequencyGuard flags ten such reports within one minute.
 */
package app.geo;

import app.core.ServiceRegistry;
import logging.Logger2;
import app.stats.ErrorReporter;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import java.util.LinkedList;

/**
 * 定位抖动检测
 */
public class LocationJumpDetector {
    /**
     * The volatile field makes the double-checked creation in getInstance publish a fully built
     * object.
     */
    public static volatile LocationJumpDetector instance;
    public static Object lock = new Object();
    public AmapLocation lastLocation;
    public AmapLocation pendingLocation;
    public JumpFrequencyGuard frequencyGuard = new JumpFrequencyGuard();

    public static LocationJumpDetector getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationJumpDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Types 1 to 6 map to codes 100200 to 100205; type 0 or any other value reports nothing.
     */
    public final void reportJumpType(int type) {
        int errCode = 0;
        switch (type) {
            case 1:
                errCode = 100200;
                break;
            case 2:
                errCode = 100201;
                break;
            case 3:
                errCode = 100202;
                break;
            case 4:
                errCode = 100203;
                break;
            case 5:
                errCode = 100204;
                break;
            case 6:
                errCode = 100205;
                break;
        }
        if (errCode != 0) {
            ErrorReporter.report(errCode);
        }
    }

    public synchronized void onLocation(AmapLocation location) {
        try {
            if (location != null) {
                // jumpTime is the time used by isJumpSuspect, so every location gets one before
                // any comparison.
                location.putOptAttr("jumpTime", location.getLocationUtcTime());
            }
            if (lastLocation == null) {
                lastLocation = location;
                return;
            }
            AmapLocation baseline = lastLocation;
            if (pendingLocation != null) {
                baseline = pendingLocation;
            }
            if (isSamePosition(baseline, location)) {
                // Advancing the baseline's jumpTime makes the next time gap start from the latest
                // repeat. Otherwise a long stationary stretch would push the gap past 15 s and
                // hide a jump.
                baseline.putOptAttr("jumpTime", location.getLocationUtcTime());
                return;
            }
            if (pendingLocation != null) {
                // When the jump is confirmed, the new location is accepted and the pending one is
                // dropped. When it is not confirmed, the pending location is taken as genuine and
                // becomes the baseline for the check below.
                if (isJumpConfirmed(lastLocation, pendingLocation, location)) {
                    reportJumpType(classifyLocationType(pendingLocation));
                    reportJumpStats(pendingLocation, location);
                    lastLocation = location;
                    pendingLocation = null;
                    return;
                }
                lastLocation = pendingLocation;
                pendingLocation = null;
            }
            if (isJumpSuspect(lastLocation, location)) {
                pendingLocation = location;
                reportJumpStats(lastLocation, location);
            } else {
                lastLocation = location;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public final boolean isJumpSuspect(AmapLocation prev, AmapLocation curr) {
        long prevTime = prev.getOptAttrLong("jumpTime", -1L);
        long currTime = curr.getOptAttrLong("jumpTime", -1L);
        // Integer seconds: a gap under 1000 ms gives 0 and is never suspect. Example: 5000 m in 10
        // s gives 5000 * 3.6 / 10 = 1800 km/h, which is suspect.
        long deltaSec = (currTime - prevTime) / 1000;
        if (deltaSec > 15 || deltaSec <= 0) {
            return false;
        }
        double distance = DistanceCalc.distanceMeters(
                prev.getLongitude(), prev.getLatitude(),
                curr.getLongitude(), curr.getLatitude());
        double speedKph = (distance * 3.6) / deltaSec;
        return !(speedKph < 1200.0);
    }

    public final boolean isJumpConfirmed(AmapLocation prev, AmapLocation suspect, AmapLocation curr) {
        if (DistanceCalc.distanceMeters(
                prev.getLongitude(), prev.getLatitude(),
                suspect.getLongitude(), suspect.getLatitude()) < 1000.0) {
            return false;
        }
        if (DistanceCalc.distanceMeters(
                suspect.getLongitude(), suspect.getLatitude(),
                curr.getLongitude(), curr.getLatitude()) < 1000.0) {
            return false;
        }
        return !(GeoMath.bearingAngle(prev, suspect, curr) > 10.0);
    }

    public final int classifyLocationType(AmapLocation location) {
        if (location == null) {
            return 0;
        }
        String provider = location.getProvider();
        int type = 0;
        if ("indoor".equals(provider)) {
            type = 6;
        } else if ("gps".equals(provider)) {
            type = 5;
        } else if ("network".equals(provider)) {
            // The cast assumes that a location with provider "network" is an AmapLocationNetwork.
            String cacheType = ((AmapLocationNetwork) location).getCacheType();
            if ("new".equals(cacheType)) {
                type = 1;
            } else if ("mem".equals(cacheType)) {
                type = 3;
            } else if ("file".equals(cacheType) || "wifioff".equals(cacheType)) {
                type = 4;
            }
        } else {
            Logger2.warn("locJumpStatisticsUtil", "unknow type " + provider);
        }
        return type;
    }

    public final void reportJumpStats(AmapLocation prev, AmapLocation curr) {
        int prevType = classifyLocationType(prev);
        int currType = classifyLocationType(curr);
        if (prevType == 0 || currType == 0) {
            return;
        }
        // Maps the pair of types 1 to 6 onto 36 codes. Example: prev gps (5) and curr network
        // "new" (1) give 6 * 4 + 0 = 24, so code 100144.
        int index = (6 * (prevType - 1)) + (currType - 1);
        ErrorReporter.report(100120 + index);
        double distance = DistanceCalc.distanceMeters(
                prev.getLongitude(), prev.getLatitude(),
                curr.getLongitude(), curr.getLatitude());
        // Above 50 km the reports are flushed at once; between 5 km and 50 km a separate code is
        // recorded.
        if (distance > 50000.0) {
            ErrorReporter.report(100701);
            ErrorReporter.flush();
        } else if (distance > 5000.0) {
            ErrorReporter.report(100700);
        }
        frequencyGuard.record();
    }

    public final boolean isSamePosition(AmapLocation lhs, AmapLocation rhs) {
        if (lhs == null || rhs == null) {
            return false;
        }
        // Compares at 1e-7 degree after truncation. Example: 39.12345678 and 39.12345671 both
        // become 391234567 and count as the same position.
        int lat1 = (int) (lhs.getLatitude() * 1.0E7d);
        int lon1 = (int) (lhs.getLongitude() * 1.0E7d);
        int lat2 = (int) (rhs.getLatitude() * 1.0E7d);
        int lon2 = (int) (rhs.getLongitude() * 1.0E7d);
        return lat1 == lat2 && lon1 == lon2;
    }

    public class JumpFrequencyGuard {
        /**
         * A sliding window holding at most ten record times, oldest first.
         */
        public LinkedList<Long> timestamps = new LinkedList<>();

        public void record() {
            if (timestamps.size() == 10) {
                timestamps.removeFirst();
            }
            long now = ServiceRegistry.getTracker().getElapsedTime();
            timestamps.add(now);
            if (timestamps.size() != 10) {
                return;
            }
            // Example: the tenth report arriving 45 s after the oldest one in the window triggers
            // the frequency code.
            if (now - timestamps.get(0) < 60 * 1000) {
                Logger2.info("locJumpStatisticsUtil", "jump frequently");
                ErrorReporter.report(100702);
            }
        }
    }
}
