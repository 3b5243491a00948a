/*
 * Turns the newest GNSS measurement events and the request's last location into a speed-bearing
 * fix. It hands that fix to the request's callback when the status and speed accuracy pass checks,
 * then may log the result. GnssRemoteConfig.speedAlgo picks the algorithm: "spp" runs
 * CallerexFixEngine.computeFix twice on the last event, and any other value runs
 * computeFixFromBatch over all events. Each delivery outcome is counted through ErrorReporter, and
 * exceptions are caught and logged.
 */
package app.callerex;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.util.CloudSdkUtils;

import java.util.List;

import callerex.CallerexFixEngine;
import callerex.CallerexResult;
import app.core.ServiceRegistry;
import app.gnss.report.GnssReporter;
import reporting.ErrorReporter;
import device.SdkConfig;
import logging.Logger2;

public class GnssDriftReporter {

    public void reportDrift(AlgoRequest request) {
        if (SdkConfig.getNetworkType() < 26) {
            return;
        }

        try {
            List<AmapGnssMeasurementsEvent> events = request.getEvents();

            if (events == null || events.size() <= 0) {
                return;
            }

            // Only the newest event is validated here; the batch path still receives the whole
            // list.
            AmapGnssMeasurementsEvent event = events.get(events.size() - 1);
            if (event == null || event.measurementList == null || event.clock == null) {
                return;
            }

            AmapLocation lastLocation = request.getLocation();


            if (lastLocation == null) {
                Logger2.info("gnssdrift", "gnss drift no gps");
                return;
            }

            CloudSdkUtils.a("request_callerex_drift_count");

            long now = ServiceRegistry.getTracker().now();

            boolean isSpp = "spp".equals(GnssRemoteConfig.speedAlgo);
            CallerexResult result;
            // Stays -10.0 when the chosen fix has no location, so the speedConf > 0 test below
            // rejects it.
            double speedConf = -10.0;

            if (isSpp) {
                result = CallerexFixEngine.computeFix(0, now, event, lastLocation, null,
                        false, 1, null);
                if (result == null) {
                    return;
                }

                // The first pass (argument 1) supplies the delivered location, and this second
                // pass (argument 2) supplies only the speed accuracy used as speedConf.
                CallerexResult localR = CallerexFixEngine.computeFix(0, now, event, lastLocation, null,
                        false, 2, null);

                if (localR == null) {
                    return;
                }

                if (localR.location != null) {
                    speedConf = localR.location.getSpeedAccuracyMetersPerSecond();
                }
            } else {
                result = CallerexFixEngine.computeFixFromBatch(now, events, lastLocation, null, false, true);

                if (result == null) {
                    return;
                }

                if (result.location != null) {
                    speedConf = result.confidence;
                }
            }

            LocationCallback callback = request.getCallback();

            if (callback != null) {
                // Delivery needs a location, both status codes equal to 1, and positive speed
                // accuracy and speedConf; otherwise 100739 is counted, as it is when no callback
                // exists.
                if (result.location != null
                        && result.statusCodes[0] == 1
                        && result.statusCodes[1] == 1
                        && result.location.getSpeedAccuracyMetersPerSecond() > 0.0
                        && speedConf > 0.0) {
                    // A tkf fix with flag 0 is held back if it looks weak: speed accuracy above 1
                    // m/s, fewer than 10 used measurements, or speed over 120 km/h, e.g. 34 m/s ×
                    // 3.6 = 122.4.
                    if ("tkf".equals(GnssRemoteConfig.speedAlgo)
                            && result.flag == 0
                            && (result.location.getSpeedAccuracyMetersPerSecond() > 1.0
                            || result.usedCount < 10 || result.location.getSpeed() * 3.6 > 120)) {
                        ErrorReporter.report(100740);
                    } else {
                        // The confidence and a type value of 2 are attached before the callback,
                        // which gets -1 as its code.
                        result.location.putOptAttr("chipSpeedConfidence", speedConf);
                        result.location.putOptAttr("softGnssType", 2);
                        CloudSdkUtils.a("callerex_drift_count");
                        callback.onLocation(-1, result.location);
                        ErrorReporter.report(100738);
                    }
                } else {
                    ErrorReporter.report(100739);
                }
            } else {
                ErrorReporter.report(100739);
            }

            boolean fatal = CallerexFixEngine.isFatalStatus(result.statusCodes);
            // A fatal status forces logging even at driftLogLevel 0 and also attaches the raw
            // events; otherwise level 1 logs the result alone and level 2 adds the events.
            if (GnssRemoteConfig.driftLogLevel != 0 || fatal) {
                boolean allMsg = GnssRemoteConfig.driftLogLevel == 2 || fatal;
                List<AmapGnssMeasurementsEvent> events1 = null;
                if (allMsg) {
                    events1 = events;
                }

                GnssReporter.reportLocationWithGnss(now, result, events1, lastLocation,
                        request.getStartTime(), request.getEndTime(),
                        speedConf);
            }
        } catch (Exception e) {
            Logger2.error("gnssdrift", e);
        }
    }
}
