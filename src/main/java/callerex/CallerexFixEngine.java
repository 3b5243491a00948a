/*
 * Turns GNSS measurement events into location fixes by driving a solver through
 * ServiceRegistry.getBridge(). All solver state lives in static fields shared by every call, and
 * none of it is synchronized. computeFixByMode picks a chain of solver modes and calls computeFix
 * for each until one yields a location. computeFixFromBatch feeds a list of events through
 * computeFix in mode 4, and computeFixWithSatellites calls the bridge's detect instead of solve.
 * The fix paths reset the solver when the tick gap or the hardware clock discontinuity count
 * breaks continuity. They also count consecutive -3/5 statuses and reset after three in a row.
 */
package callerex;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import app.core.ServiceRegistry;
import stats.ErrorReporter;
import device.SdkConfig;
import logging.Logger2;
import satellite.SatelliteMeasurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class CallerexFixEngine {
    /**
     * Solver output buffer, zeroed by clearResult before each solve; computeFix reads longitude
     * from index 4 and latitude from index 5.
     */
    public static double[] solution = new double[6];
    /**
     * Reference position handed to the solver: latitude, longitude, altitude, speed and bearing in
     * radians. Zero latitude, longitude and altitude together mean no reference.
     */
    public static double[] lastFixLocation = new double[5];
    /**
     * Reused solver output object; it keeps its values between calls until clearResult runs, and
     * computeFix reads accuracy, bearing, speed and fix state from it.
     */
    public static RtkSolM rtkSolution = new RtkSolM();
    /**
     * Set by computeFixFromBatch to whether the last batch ended with rtkSolution.j at least 1;
     * resetState clears it.
     */
    public static boolean running = false;
    /**
     * Batch events with unixTimeMillis at or below this are skipped; resetState sets it one past
     * the reset time so the event at that time is skipped too.
     */
    public static long nextAllowedTime = 0;
    /**
     * -9999 marks that no clock has been seen; reset() restores it, and a change in the event's
     * discontinuity count forces reset().
     */
    public static int clockDiscontinuityCount = -9999;
    /**
     * Tick of the last accepted call; a gap of more than 3000 ms from it forces reset().
     */
    public static long lastTickTime = 0;
    /**
     * Consecutive calls that ended with status -3/5. From three on, buildObservation gets false
     * for its last argument and the solver state is reset.
     */
    public static int failureCount = 0;

    /**
     * Adds a base, chosen from opts[0] and opts[2], to the number of distinct system groups among
     * the satellite ids. Ids containing G, J or S form one group, tested before R, E and C.
     * Example: opts[0]=0 and opts[2]=0 give base 3, and ids G05 and C12 add two groups, for 5.
     * computeFix compares this with the observation count to decide whether to solve.
     */
    public static int countSatelliteSystems(double[] opts, ArrayList<SatelliteMeasurement> sats) {
        int base;
        if (opts[0] == 0.0) {
            base = opts[2] == 1.0 ? 2 : 3;
        } else if (opts[0] == 1.0) {
            base = opts[2] == 1.0 ? 3 : 4;
        } else if (opts[0] == 2.0) {
            base = 1;
        } else if (opts[0] == 3.0) {
            base = 2;
        } else {
            base = 3;
        }
        HashSet<String> systems = new HashSet<>();
        for (SatelliteMeasurement sat : sats) {
            if (sat.satelliteId.contains("G") || sat.satelliteId.contains("J") || sat.satelliteId.contains("S")) {
                systems.add("G");
            } else if (sat.satelliteId.contains("R")) {
                systems.add("R");
            } else if (sat.satelliteId.contains("E")) {
                systems.add("E");
            } else if (sat.satelliteId.contains("C")) {
                systems.add("C");
            }
        }
        return base + systems.size();
    }

    /**
     * Returns the last event, or null for a null or empty list; the fix methods then return null
     * through their event check.
     */
    public static AmapGnssMeasurementsEvent lastEvent(List<AmapGnssMeasurementsEvent> events) {
        if (events == null || events.size() == 0) return null;
        return events.get(events.size() - 1);
    }

    /**
     * Runs one solver pass on a single event in the given mode; the result carries a location only
     * when the solver returns 1. It returns null when the network type is below 26, the event
     * lacks measurements or a clock, or mode 4 sees the same tick again. Other failures come back
     * as a result holding status codes. An assistMode above 0 seeds the reference from loc1 and
     * lets the solve run even with too few observations.
     */
    public static CallerexResult computeFix(int mode, long tickTime, AmapGnssMeasurementsEvent event,
                                          AmapLocation loc1, AmapLocation loc2, boolean hasLastFix,
                                          int assistMode, double[] extra) {
        if (SdkConfig.getNetworkType() < 26 || event == null || event.measurementList == null
                || event.clock == null) {
            return null;
        }
        // Only mode 4 rejects a repeated tick, so computeFixByMode's chain can call again with the
        // same tick in modes 0, 1, 2 and 3.
        if (tickTime == lastTickTime && mode == 4) {
            return null;
        }
        // Continuity needs a gap of at most 3000 ms and an unchanged discontinuity count. Example:
        // ticks 10000 then 13500 give a gap of 3500 and reset the solver.
        if ((tickTime - lastTickTime <= 3000L
                && clockDiscontinuityCount == event.clock.hardwareClockDiscontinuityCount)) {
        } else {
            reset();
        }
        lastTickTime = tickTime;
        clockDiscontinuityCount = event.clock.hardwareClockDiscontinuityCount;

        CallerexResult result = new CallerexResult();
        result.satelliteCount = event.measurementList.size();

        // For modes 2 and 3 the link timeout is checked, which may also send a link report; an
        // expired link writes -3/3 into the status.
        boolean needRtcm = 2 == mode || 3 == mode;
        if (needRtcm && !LinkReporter.getInstance().checkTimeout(tickTime)) {
            result.status[0] = -3;
            result.status[1] = 3;
        }

        // Fills lastFixLocation from loc1 or loc2, or leaves it all zero when neither is fresh.
        selectReferenceLocation(loc1, loc2, result, tickTime);

        // Modes other than 0 and 4 need a reference position; without one they stop with -3/1
        // before any solve.
        if (mode != 0 && 4 != mode) {
            if (lastFixLocation[0] == 0 && lastFixLocation[1] == 0 && lastFixLocation[2] == 0) {
                result.status[0] = -3;
                result.status[1] = 1;
                return result;
            }
        }

        // Assisted runs replace the reference with loc1, including the speed and bearing slots
        // that selectReferenceLocation leaves at zero.
        if (assistMode > 0) {
            Arrays.fill(lastFixLocation, 0);
            lastFixLocation[0] = loc1.getLatitude();
            lastFixLocation[1] = loc1.getLongitude();
            lastFixLocation[2] = loc1.getAltitude();
            lastFixLocation[3] = loc1.getSpeed();
            lastFixLocation[4] = Math.toRadians(loc1.getBearing());
        }

        // Index 0 carries the mode, and mode 1 lowers index 3 from 7200.0 to 1800.0. Modes 0 and 4
        // encode assistMode in indices 6 and 7: assist 2 gives 6=1, and assist 1 gives 6=2 and
        // 7=1.
        double[] algoOpts = new double[]{mode, 15.0, 0,
                7200.0, 0, 1, 0, 0};
        if (mode != 0 && 4 != mode) {
            if (mode == 1) {
                algoOpts[3] = 1800.0;
            }
        } else {
            algoOpts[5] = 1;
            if (assistMode == 2) {
                algoOpts[6] = 1;
            } else if (assistMode == 1) {
                algoOpts[6] = 2;
                algoOpts[7] = 1;
            }
        }

        // Runs after the reference checks, so an early -3/1 return keeps its status.
        clearResult(result);

        // extra[i] lands at index i+1, so extra[0] replaces the 15.0 and the mode at index 0 is
        // kept.
        if (extra != null) {
            for (int i = 0; i < extra.length; i++) {
                algoOpts[i + 1] = extra[i];
            }
        }

        // The last argument stays true while fewer than three consecutive -3/5 failures have
        // happened; a null observation ends the call with -3/4.
        GnssObservation obs = GnssConverter.buildObservation(event.measurementList, event.clock,
                tickTime, failureCount < 3);
        if (obs == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            return result;
        }

        result.systemCount = countSatelliteSystems(algoOpts, obs.c);
        result.unmatchedCount = obs.a;

        int algoResult;
        // Without assistance and outside mode 4, an observation count below systemCount skips the
        // solver with -4/5. Example: 4 observations against a systemCount of 5 is rejected.
        if (result.unmatchedCount < result.systemCount && 4 != mode && assistMode <= 0) {
            result.status[0] = -4;
            result.status[1] = 5;
            algoResult = -1;
        } else {
            // The session id goes on the result before the bridge solves into solution, status and
            // rtkSolution.
            result.sessionId = LinkReporter.getInstance().getSessionId();
            LinkReporter.getInstance().getLinkInfo();
            algoResult = ServiceRegistry.getBridge().solve(obs, event.tickTime, lastFixLocation,
                    solution, result.status, algoOpts, rtkSolution, null);
        }
        // Stamped whether or not the solver ran.
        rtkSolution.b = event.tickTime;

        // Three -3/5 failures in a row reset the solver state.
        if (result.status[0] == -3 && result.status[1] == 5) {
            failureCount++;
            // This reset is reached with failureCount still at 3 or more; it is cleared only when
            // a call ends without this failure. Later failures in a row report again each time.
            if (failureCount >= 3) {
                // Resetting at the event's unix time makes later batches skip events up to and
                // including it.
                resetState(event.unixTimeMillis);
                ErrorReporter.report(100727);
            }
        } else {
            // Any other outcome ends the run, including a skipped solve with -4/5.
            failureCount = 0;
        }

        if (assistMode > 0) {
            // Assisted runs report the solver's count instead of the observation's.
            result.unmatchedCount = rtkSolution.c;
        }

        // Any solver return other than 1 leaves the result with status only and no location.
        if (algoResult != 1) {
            return result;
        }

        // Bearing, speed and speed accuracy stay zero unless status[1] is 1; accuracy comes from
        // the solver in both cases.
        double bearing = 0, speed = 0, speedAcc = 0;
        double accuracy = rtkSolution.l;
        if (result.status[1] == 1) {
            accuracy = rtkSolution.l;
            bearing = rtkSolution.m;
            speed = rtkSolution.n;
            speedAcc = rtkSolution.o;
            // Clock drift scaled by the speed of light.
            GnssConverter.lastDfr = rtkSolution.i[4] * 2.99792458E8;
            if (SdkConfig.getPlatform() == 8) {
                Logger2.log("gnssalgo_core", "soft gnss provide mdfr:" + GnssConverter.lastDfr);
            }
        }

        AmapLocation location = new AmapLocation("callerex", 13, 0);
        location.setProvider("callerex");
        location.setLocationUtcTime((long) rtkSolution.a);
        // At network type 29 and above the clock's elapsed realtime nanoseconds are used; below
        // that the event tick, treated as milliseconds, is multiplied by 1,000,000.
        location.setLocationTickTime(SdkConfig.getNetworkType() >= 29
                ? event.clock.elapsedRealtimeNanos : event.tickTime * 1000000);
        location.setLongitude(solution[4]);
        location.setLatitude(solution[5]);
        location.setAccuracy((float) accuracy);
        location.setBearing((float) bearing);
        location.setSpeed((float) speed);
        location.setSpeedAccuracyMetersPerSecond((float) speedAcc);
        // The byte cast wraps counts above 127 to negative values.
        location.putOptAttr("satelliteCount", (byte) result.satelliteCount);
        // The subtype is 256 plus the mode, for example 257 for mode 1; computeFixWithSatellites
        // uses 261.
        location.setSubType(mode + 256);
        location.putOptAttr("satunms", result.unmatchedCount);

        result.location = location;
        result.fixState = rtkSolution.r;
        result.slinkDistance = rtkSolution.s;
        return result;
    }

    /**
     * Maps a strategy number to a chain of computeFix modes, each run on the newest event, and
     * stops at the first null or located result. Strategies 0 and 1 run that mode alone, 2 tries
     * modes 0 then 1, 3 tries 0, 1 and 3, and 4 tries 0, 1, 3 and 2. Strategy 5 delegates to
     * computeFixFromBatch, and 6 tries the batch, then 1, 3 and 2. After mode 1 in a chain,
     * hasLastFix false stops it. Unknown strategies return an empty result.
     */
    public static CallerexResult computeFixByMode(int mode, long unixTime,
                                                 List<AmapGnssMeasurementsEvent> events,
                                                 AmapLocation loc1, AmapLocation loc2,
                                                 boolean hasLastFix) {
        CallerexResult result = new CallerexResult();
        AmapGnssMeasurementsEvent latest = lastEvent(events);
        int assistLevel;

        switch (mode) {
            case 0:
                assistLevel = 0;
                break;
            case 1:
                assistLevel = 1;
                break;
            case 2:
                result = computeFix(0, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null) return result;
                assistLevel = 1;
                break;
            case 3:
                result = computeFix(0, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null) return result;
                result = computeFix(1, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null || !hasLastFix) return result;
                assistLevel = 3;
                break;
            case 4:
                result = computeFix(0, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null) return result;
                result = computeFix(1, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null || !hasLastFix) return result;
                result = computeFix(3, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null || !hasLastFix) return result;
                assistLevel = 2;
                break;
            case 5:
                return computeFixFromBatch(unixTime, events, loc1, loc2, hasLastFix, false);
            case 6:
                result = computeFixFromBatch(unixTime, events, loc1, loc2, hasLastFix, false);
                if (result == null || result.location != null) return result;
                result = computeFix(1, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null || !hasLastFix) return result;
                result = computeFix(3, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
                if (result == null || result.location != null || !hasLastFix) return result;
                assistLevel = 2;
                break;
            default:
                return result;
        }
        // Final step of the chain, reached for strategies 0 to 4 and 6.
        result = computeFix(assistLevel, unixTime, latest, loc1, loc2, hasLastFix, 0, null);
        return result;
    }

    /**
     * Solves, in order and in mode 4, each event newer than nextAllowedTime, so every event builds
     * on the solver state the earlier ones left, and returns the last result. With singleMode the
     * final event runs with assistMode 2. nextAllowedTime then moves to the last processed time
     * when rtkSolution.j is at least 1, or after a -3/5 failure while fewer than three have
     * occurred in a row. Otherwise the state is reset so that time is skipped.
     */
    public static CallerexResult computeFixFromBatch(long unixTime,
                                                    List<AmapGnssMeasurementsEvent> events,
                                                    AmapLocation loc1, AmapLocation loc2,
                                                    boolean hasLastFix, boolean singleMode) {
        if (SdkConfig.getNetworkType() < 26) return null;

        CallerexResult result = new CallerexResult();
        Arrays.fill(lastFixLocation, 0);

        int len = events.size();
        boolean computed = false;

        for (int i = 0; i < len; i++) {
            AmapGnssMeasurementsEvent ev = events.get(i);
            long evTime = ev.unixTimeMillis;
            if (evTime <= nextAllowedTime) continue;
            computed = true;
            // With three events, only index 2 gets assist 2, and only when singleMode is true.
            int assist = singleMode && (i + 1 >= len) ? 2 : 0;
            unixTime = evTime;
            result = computeFix(4, evTime, ev, loc1, loc2, hasLastFix, assist, null);
        }

        if (computed && rtkSolution.j >= 1) {
            running = true;
            nextAllowedTime = unixTime;
            return result;
        }
        if (computed && rtkSolution.j < 1) {
            running = false;
            // A run of fewer than three -3/5 failures keeps the solver state and only advances
            // past the processed events.
            if (result != null && result.status[0] == -3 && result.status[1] == 5 && failureCount < 3) {
                nextAllowedTime = unixTime;
                return result;
            }
            resetState(unixTime);
            return result;
        }
        // Reached only when no event was newer than nextAllowedTime, returning the empty result.
        return result;
    }

    /**
     * Computes a fix from the newest event through the bridge's detect. detect also receives the
     * satellites, their time, a prior location and a timestamp, and fills a nine-value output.
     * Unlike computeFix, this rejects any repeated tick, uses fixed mode-0 options, and does no
     * reference selection, link check or observation-count test.
     */
    public static CallerexResult computeFixWithSatellites(long tickTime,
                                                         List<AmapGnssMeasurementsEvent> events,
                                                         List<AmapSatellite> satellites,
                                                         long satTime, AmapLocation priorLocation,
                                                         long timestamp) {
        CallerexResult result = new CallerexResult();
        double[] output = new double[9];
        AmapGnssMeasurementsEvent latest = lastEvent(events);

        if (SdkConfig.getNetworkType() < 26 || latest == null
                || latest.measurementList == null || latest.clock == null) {
            if (SdkConfig.getPlatform() == 8) {
                Logger2.log("gnssalgo_core", "return1");
            }
            return null;
        }
        if (tickTime == lastTickTime) {
            if (SdkConfig.getPlatform() == 8) {
                Logger2.log("gnssalgo_core", "return2");
            }
            return null;
        }
        if ((tickTime - lastTickTime <= 3000L
                && clockDiscontinuityCount == latest.clock.hardwareClockDiscontinuityCount)) {
        } else {
            reset();
        }
        lastTickTime = tickTime;
        clockDiscontinuityCount = latest.clock.hardwareClockDiscontinuityCount;
        result.satelliteCount = latest.measurementList.size();

        // With mode 0 and index 2 at zero, countSatelliteSystems starts from base 3; systemCount
        // is only reported here.
        double[] algoOpts = new double[]{0, 15.0, 0,
                7200.0, 0, 1, 0, 0};
        clearResult(result);

        GnssObservation obs = GnssConverter.buildObservation(latest.measurementList, latest.clock,
                tickTime, failureCount < 3);
        if (obs == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            if (SdkConfig.getPlatform() == 8) {
                Logger2.log("gnssalgo_core", "return calleRexAlgoInfo1");
            }
            return result;
        }

        result.systemCount = countSatelliteSystems(algoOpts, obs.c);
        result.unmatchedCount = obs.a;

        // detect writes status and output: tick, UTC time, longitude, latitude, altitude,
        // accuracy, speed, bearing and speed accuracy in indices 0 to 8, as read below.
        int algoResult = ServiceRegistry.getBridge().detect(obs, latest.tickTime, satellites, satTime,
                priorLocation, timestamp, result.status, output);

        if (SdkConfig.getPlatform() == 8) {
            Logger2.log("gnssalgo_core", "detect:" + algoResult);
        }

        // Same three-in-a-row -3/5 counting and reset as computeFix.
        if (result.status[0] == -3 && result.status[1] == 5) {
            failureCount++;
            if (failureCount >= 3) {
                resetState(latest.unixTimeMillis);
                ErrorReporter.report(100727);
            }
        } else {
            failureCount = 0;
        }

        if (algoResult != 1) {
            if (SdkConfig.getPlatform() == 8) {
                Logger2.log("gnssalgo_core", "return calleRexAlgoInfo2");
            }
            return result;
        }

        // Copies detect's tick and UTC time into rtkSolution.
        rtkSolution.b = (long) output[0];
        rtkSolution.a = output[1];

        AmapLocation location = new AmapLocation("callerex", 13, 0);
        location.setProvider("callerex");
        location.setLocationUtcTime((long) output[1]);
        location.setLocationTickTime(SdkConfig.getNetworkType() >= 29
                ? latest.clock.elapsedRealtimeNanos : latest.tickTime * 1000000);
        location.setLongitude(output[2]);
        location.setLatitude(output[3]);
        location.setAltitude(output[4]);
        location.setAccuracy((float) output[5]);
        location.setSpeed((float) output[6]);
        location.setBearing((float) output[7]);
        location.setSpeedAccuracyMetersPerSecond((float) output[8]);
        location.putOptAttr("satelliteCount", (byte) result.satelliteCount);
        location.setSubType(261);
        location.putOptAttr("satunms", result.unmatchedCount);

        result.location = location;
        result.fixState = rtkSolution.r;

        if (SdkConfig.getPlatform() == 8) {
            Logger2.log("gnssalgo_core", "return calleRexAlgoInfo3");
        }
        return result;
    }

    /**
     * Restores the initial tick and count values, then resets solver state at time 0, so
     * nextAllowedTime becomes 1.
     */
    public static void reset() {
        clockDiscontinuityCount = -9999;
        lastTickTime = 0;
        resetState(0);
    }

    /**
     * Reports 100547 plus code when up, else 100525 plus code; code 3 with up gives 100550.
     */
    public static void reportCode(int code, boolean up) {
        ErrorReporter.report((up ? 100547 : 100525) + code);
    }

    /**
     * Clears running and sets nextAllowedTime to time + 1, so batches skip events at that time,
     * then resets the bridge and the converter.
     */
    public static void resetState(long time) {
        running = false;
        nextAllowedTime = time + 1;
        ServiceRegistry.getBridge().reset();
        GnssConverter.reset();
    }

    // Prefers a fix from loc1, then loc2, first within 20 s and then within 10 min.
    public static void selectReferenceLocation(AmapLocation loc1, AmapLocation loc2,
                                                  CallerexResult result, long time) {
        // Mode -1 leaves lastFixLocation all zero, which computeFix treats as no reference for
        // modes other than 0 and 4.
        int mode;
        if (isLocationFresh(loc1, 20000, time)) {
            mode = 0;
        } else if (isLocationFresh(loc2, 20000, time)) {
            mode = 1;
        } else if (isLocationFresh(loc1, 600000, time)) {
            mode = 0;
        } else if (isLocationFresh(loc2, 600000, time)) {
            mode = 1;
        } else {
            mode = -1;
        }

        // The speed and bearing slots are zeroed here; only assisted runs in computeFix fill them.
        Arrays.fill(lastFixLocation, 0);
        if (mode == 0) {
            lastFixLocation[0] = loc1.getLatitude();
            lastFixLocation[1] = loc1.getLongitude();
            lastFixLocation[2] = loc1.getAltitude();
        } else if (mode == 1) {
            lastFixLocation[0] = loc2.getLatitude();
            lastFixLocation[1] = loc2.getLongitude();
            lastFixLocation[2] = loc2.getAltitude();
        }
        result.referenceMode = mode;
    }

    /**
     * Called before each solve or detect; fixState stays -1 unless a location is produced.
     */
    public static void clearResult(CallerexResult result) {
        Arrays.fill(solution, 0);
        rtkSolution.a();
        Arrays.fill(result.status, 0);
        result.fixState = -1;
    }

    /**
     * Folds a status pair into one code, |s0|*10 + |s1| + 100900; -3/5 gives 100935. A second
     * value above 9 collides with codes from the next first value.
     */
    public static void reportStatus(int[] status) {
        int base = Math.abs(status[0]) * 10 + Math.abs(status[1]);
        ErrorReporter.report(base + 100900);
    }

    /**
     * Same folding on base 100400 when up, else 100300; -4/5 with up gives 100445.
     */
    public static void reportStatusWithFlag(int[] status, boolean up) {
        int base = up ? 100400 : 100300;
        int code = Math.abs(status[0]) * 10 + Math.abs(status[1]);
        ErrorReporter.report(base + code);
    }

    /**
     * Zero latitude and longitude together count as no fix. now must share the clock of
     * getLocationUtcTime, and a timestamp later than now gives a negative age that counts as
     * fresh.
     */
    public static boolean isLocationFresh(AmapLocation loc, long maxAge, long now) {
        if (loc == null) return false;
        if (loc.getLatitude() == 0.0 && loc.getLongitude() == 0.0) return false;
        return now - loc.getLocationUtcTime() <= maxAge;
    }

    /**
     * Matches exactly the pairs -2/1, -3/2 and -9/1.
     */
    public static boolean isFatalStatus(int[] status) {
        return (status[0] == -2 && status[1] == 1)
                || (status[0] == -3 && status[1] == 2)
                || (status[0] == -9 && status[1] == 1);
    }

    public static boolean isErrorStatus(int[] status) {
        return status[0] < 0;
    }
}
