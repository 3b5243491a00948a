/*
 * Looks up offline positions through the ServiceRegistry bridge. locateOffline asks for a cell
 * position first and passes it as a hint to the Wi-Fi lookup. It prefers the Wi-Fi result and
 * stores both results on their inputs. It then closes stat ids showing which stages had data and
 * which succeeded. Both lookups expect a "longitude,latitude,accuracy" reply.
 */
package offline2;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.log.StatReporter;
import app.util.LocationUtils;
import logging.Logger2;
import record.LocationStatus;
import record.RecordBatch;

public class OfflineQuery {

    /**
     * Runs only when segs.detailText has content. The cell position, if any, is passed as
     * "longitude,latitude"; otherwise null is passed.
     */
    public static AmapLocationNetwork queryWifiLocation(AmapLocationNetwork cellLoc, RecordBatch segs, int detectCount, int quality) {
        AmapLocationNetwork wifiLoc = null;
        if (segs.detailText.length() > 0) {
            String wifiDetail = segs.detailText.toString();
            String cell = null;
            if (cellLoc != null) {
                StringBuilder coord = new StringBuilder();
                coord.append(cellLoc.getLongitude()).append(",").append(cellLoc.getLatitude());
                cell = coord.toString();
            }

            try {
                String resp = ServiceRegistry.getBridge().locateWifi(wifiDetail, segs.total, detectCount, cell, quality);
                if (resp != null) {
                    // A reply of "116.3,39.9,35" gives longitude 116.3, latitude 39.9 and accuracy
                    // 35. A short or malformed reply throws, is logged, and leaves the result
                    // null.
                    String[] pieces = resp.split(",");
                    AmapLocationNetwork parsed = new AmapLocationNetwork();
                    parsed.setLocationUtcTime(ServiceRegistry.getTracker().getUtcTime());
                    parsed.setCoord(String.valueOf(0));
                    // Wi-Fi results are tagged "wifioff", while cell results below are tagged
                    // "file".
                    parsed.setCacheType("wifioff");
                    parsed.setLongitude(Double.parseDouble(pieces[0]));
                    parsed.setLatitude(Double.parseDouble(pieces[1]));
                    parsed.setAccuracy(Integer.parseInt(pieces[2]));
                    wifiLoc = parsed;
                }
            } catch (Throwable e) {
                Logger2.logThrowable(e);
            }

        }

        return wifiLoc;
    }

    public static AmapLocationNetwork queryFileLocation(LocationStatus loc) {
        AmapLocationNetwork fileLoc = null;
        // Uses the same gate as LocationCorrector: enabled and quality above 60.
        if (loc.enabled && loc.quality > 60) {
            try {
                String retl = ServiceRegistry.getBridge().locateCell(loc.typeCode, loc.level, loc.satelliteCount);
                if (retl != null) {
                    String[] pieces = retl.split(",");
                    AmapLocationNetwork parsed = new AmapLocationNetwork();
                    parsed.setLocationUtcTime(ServiceRegistry.getTracker().getUtcTime());
                    parsed.setCoord(String.valueOf(0));
                    parsed.setCacheType("file");
                    parsed.setLongitude(Double.parseDouble(pieces[0]));
                    parsed.setLatitude(Double.parseDouble(pieces[1]));
                    parsed.setAccuracy(Integer.parseInt(pieces[2]));
                    fileLoc = parsed;
                }
            } catch (Throwable e) {
                Logger2.logThrowable(e);
            }
        }

        return fileLoc;
    }

    public static AmapLocationNetwork locateOffline(LocationStatus loc, RecordBatch segs, int detectCount) {
        AmapLocationNetwork result = null;
        AmapLocationNetwork cellLoc = queryFileLocation(loc);
        // The cell's satelliteCount is passed as the quality argument.
        AmapLocationNetwork wifiLoc = queryWifiLocation(cellLoc, segs, detectCount, loc.satelliteCount);
        // Stored before the stat checks below, which read loc.network and segs.network.
        loc.network = cellLoc;
        segs.network = wifiLoc;
        // The Wi-Fi result wins when present; otherwise the cell result is used, which may be
        // null.
        if (wifiLoc != null) {
            result = wifiLoc;
        } else if (cellLoc == null) {
            result = null;
        } else {
            result = cellLoc;
        }

        // The ids are nested: 100501 when a cell source exists, 100503 when it is also enabled,
        // and 100505 when it was also located.
        if (!LocationUtils.isEmpty(loc.source)) {
            //有基站
            StatReporter.close(100501);

            if (loc.enabled) {
                StatReporter.close(100503);

                if (loc.network != null) {
                    StatReporter.close(100505);
                }
            }
        }

        // 100502 is closed when the scan kept any access point; 100506 is closed when a Wi-Fi
        // position was also found.
        if (segs.size > 0) {
            //有wifi
            StatReporter.close(100502);

            // With detectCount 3, a total of 5 closes 100504 and a total of 2 closes 100514.
            if (segs.total > 0) {
                //文件库有匹配wifi
                StatReporter.close(segs.total >= detectCount ? 100504 : 100514);

                if (segs.network != null) {
                    StatReporter.close(100506);
                }
            }
        }

        // Every non-null result from this path gets retype "1".
        if (result != null) {
            result.setRetype("1");
        }

        return result;
    }
}
