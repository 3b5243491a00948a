/*
 * Cross-checks a network location against the cell and Wi-Fi positions stored for the same scan.
 * Each stored entry whose decoded position lies farther from the location than the two accuracy
 * radii combined is marked bad in CacheStore and reported under stat id 100038. filterForbidden
 * drops every candidate position when config mode is 4. The cache helpers hand a scan's cell and
 * Wi-Fi records to CacheStore.
 */
package offline2;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.log.StatReporter;
import locate.LocationFormatter;
import record.LocationStatus;
import record.RecordBatch;
import record.ScanRecord2;
import settings.LocateConfig;
import store.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class LocationCorrector {

    /**
     * Null is returned as is. When config.mode is 4 every location is discarded; otherwise it
     * passes unchanged.
     */
    public static AmapLocationNetwork filterForbidden(LocateConfig config, AmapLocationNetwork loc) {
        if (loc == null) {
            return loc;
        }

        if (config.mode == 4) {
            return null;
        }
        return loc;
    }

    public static void correctLocation(LocateConfig config, LocationStatus status, RecordBatch segs, AmapLocationNetwork loc, String loc_source) {
        // Nothing is checked unless the reference location exists and reports itself correct.
        if (loc != null && loc.isCorrect()) {
            if (status.enabled && status.quality > 60) {
                // Any exception while decoding or comparing skips only the cell check; the Wi-Fi
                // checks below still run.
                try {
                    // Decoded values are in millionths of a degree, so 116397000 becomes 116.397.
                    double longitude = ServiceRegistry.getBridge().decodeCoord(status.typeCode) / 1000000.0D;
                    double latitude = ServiceRegistry.getBridge().decodeCoord(status.level) / 1000000.0D;
                    AmapLocationNetwork cellLoc = new AmapLocationNetwork();
                    cellLoc.setLongitude(longitude);
                    cellLoc.setLatitude(latitude);
                    // satelliteCount serves as the cell's accuracy radius in the distance test.
                    cellLoc.setAccuracy(status.satelliteCount);
                    cellLoc = filterForbidden(config, cellLoc);
                    if (cellLoc != null) {
                        double distance = loc.distanceTo(cellLoc);
                        // An entry is marked bad only when the two accuracy circles cannot
                        // overlap. With accuracy 30, a cell radius of 500 and a distance of 600,
                        // 600 > 530, so the cell is marked.
                        if (distance > (double) (loc.getAccuracy() + status.satelliteCount)) {
                            CacheStore.getInstance().markBadCell(status);
                            String desc = LocationFormatter.format(loc);
                            String badCellInfo = status.toString();
                            StringBuilder sb = new StringBuilder();
                            sb.append(loc_source).append(",").append(desc).append(",").append(distance).append(",").append(badCellInfo);
                            StatReporter.write(100038, ("cellCorrect: " + sb.toString()).getBytes());
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Both lists are filled together, so index i in each describes the same record.
            List<ScanRecord2> badWifi = new ArrayList<>();
            List<Double> badDistanceWifi = new ArrayList<>();
            for (ScanRecord2 seg : segs.records.values()) {
                // Uses the same gate as the cell check: flag set and mode above 60. ratio is the
                // record's accuracy radius, and an exception skips only this record.
                if (seg.flag && seg.mode > 60) {
                    try {
                        double longitude = ServiceRegistry.getBridge().decodeCoord(seg.code) / 1000000.0D;
                        double latitude = ServiceRegistry.getBridge().decodeCoord(seg.level) / 1000000.0D;
                        AmapLocationNetwork segLoc = new AmapLocationNetwork();
                        segLoc.setLongitude(longitude);
                        segLoc.setLatitude(latitude);
                        segLoc.setAccuracy(seg.ratio);
                        segLoc = filterForbidden(config, segLoc);
                        if (segLoc != null) {
                            double distance = loc.distanceTo(segLoc);
                            if (distance > (double) (loc.getAccuracy() + seg.ratio)) {
                                CacheStore.getInstance().markBadWifi(seg);
                                badDistanceWifi.add(distance);
                                badWifi.add(seg);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // One report lists every bad record as [distance,record], each followed by a comma.
            if (badWifi.size() > 0) {
                StringBuilder loggerBuffer = new StringBuilder();
                loggerBuffer.append(loc_source);
                loggerBuffer.append(",");
                loggerBuffer.append(LocationFormatter.format(loc));
                loggerBuffer.append(",");

                for (int i = 0; i < badWifi.size(); ++i) {
                    loggerBuffer.append("[");
                    loggerBuffer.append(badDistanceWifi.get(i));
                    loggerBuffer.append(",");
                    loggerBuffer.append(badWifi.get(i).toString());
                    loggerBuffer.append("],");
                }

                StatReporter.write(100038, ("wifiCorrect: " + loggerBuffer.toString()).getBytes());
            }
        }
    }

    /**
     * Only stores the status in CacheStore; no checking happens here.
     */
    public static void cacheCell(LocationStatus status) {
        CacheStore.getInstance().saveCell(status);
    }

    public static void cacheWifi(RecordBatch segs) {
        CacheStore.getInstance().saveWifis(segs);
    }
}
