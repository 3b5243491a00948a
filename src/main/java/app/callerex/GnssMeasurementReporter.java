/*
 * Classifies each accepted GNSS measurement epoch into a mode and debounces mode changes into
 * callback codes. It then serialises the epoch with its clock, locations, solver output and
 * features into a gzipped, encoded record sent through ErrorReporter. processMeasurements is the
 * entry point: it throttles by time, computes a fix, and classifies with either a 32-slot feature
 * vector or a threshold/signal check. It updates the streak counters, answers the callback and
 * calls report. The public fields carry state between calls, and report reads solution,
 * solveStatus, features and stable as processMeasurements left them.
 */
package app.callerex;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.amap.location.support.util.GZipUtils;

import app.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import callerex.CallerexFixEngine;
import callerex.CallerexResult;
import app.core.ServiceRegistry;
import app.gnss.model.ClassifierHolder;
import app.gnss.model.GnssFeatureExtractor;
import app.gnss.model.GnssSignalStats;
import app.gnss.model.HeadingTracker;
import app.gnss.model.ThresholdClassifier;
import app.gnss.model.TimestampedSamples;
import reporting.ErrorReporter;
import device.SdkConfig;
import buffers.TableBuilder;
import logging.Logger2;
import schema.tables.DeviceTableWriter;
import schema.tables.HistogramTableWriter;
import schema.tables.LocationTableWriter;
import schema.tables.ProfileTableWriter;
import schema.tables.SensorTableWriter;
import schema.tables.StatsTableWriter;
import codec.ByteCodec;

public class GnssMeasurementReporter {
    /**
     * Counts calls to report, including those past the limit; it is also the record id and an
     * input to the feature extractor.
     */
    public int logCount = 0;
    /**
     * True after a run of mode 1 reaches its limit; it picks which count limit applies next and is
     * logged as a 0/1 tag.
     */
    public boolean stable = false;
    /**
     * Two-element buffer passed to GnssFeatureExtractor.buildFeatures on every mode-1 call that
     * runs that stage.
     */
    public double[] ranges = new double[2];
    public int errorCount;
    /**
     * Time of the last accepted processMeasurements call, used for throttling and written as the
     * record timestamp.
     */
    public long lastReportTime;
    /**
     * Reset on each accepted call and replaced by CallerexFixEngine.solution when a fix runs;
     * report writes whatever it holds.
     */
    public double[] solution = new double[6];
    public int[] solveStatus = new int[2];
    public double[] features;
    public HeadingTracker tracker = new HeadingTracker();
    /**
     * lastMode is the last mode seen that was 0 or 1, and stableCount is its current run length;
     * error results touch neither.
     */
    public int lastMode;
    public int stableCount;

    /**
     * Writes the clock into a location table and returns its offset, or -1 when the gate fails or
     * clock is null. A field holding its marker value (Double.MAX_VALUE, Long.MAX_VALUE or -1) is
     * written as -9999; the discontinuity count and timeNanos are copied as they are.
     */
    public final int buildClock(TableBuilder builder, AmapGnssClock clock) {
        if (SdkConfig.getNetworkType() < 26 || clock == null) {
            return -1;
        }

        double bi = -9999.0;
        if (clock.biasNanos != Double.MAX_VALUE) {
            bi = clock.biasNanos;
        }
        double bu = -9999.0;
        if (clock.biasUncertaintyNanos != -1.0) {
            bu = clock.biasUncertaintyNanos;
        }
        double di = -9999.0;
        if (clock.driftNanosPerSecond != Double.MAX_VALUE) {
            di = clock.driftNanosPerSecond;
        }
        double du = -9999.0;
        if (clock.driftUncertaintyNanosPerSecond != -1.0) {
            du = clock.driftUncertaintyNanosPerSecond;
        }
        long fb = -9999;
        if (clock.fullBiasNanos != Long.MAX_VALUE) {
            fb = clock.fullBiasNanos;
        }

        int dc = clock.hardwareClockDiscontinuityCount;
        int ls = -9999;
        if (clock.leapSecond != -1) {
            ls = clock.leapSecond;
        }

        long ti = clock.timeNanos;
        double tu = -9999.0;
        if (clock.timeUncertaintyNanos != -1.0) {
            tu = clock.timeUncertaintyNanos;
        }
        long ei = -9999;
        // Elapsed-realtime fields are read only when the gate value is at least 29 and the clock
        // reports having them; otherwise -9999.
        if (SdkConfig.getNetworkType() >= 29 && clock.hasElapsedRealtimeNanos()) {
            ei = clock.elapsedRealtimeNanos;
        }
        double eu = -9999.0;
        if (SdkConfig.getNetworkType() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
            eu = clock.elapsedRealtimeUncertaintyNanos;
        }

        return LocationTableWriter.createLocation(builder, bi, bu, di, du, fb, dc, ls, ti, tu, ei, eu);
    }

    /**
     * Writes the reference location as a sensor table with an empty provider and a
     * "cacheType;retype" string, e.g. both empty give ";"; null gives -1.
     */
    public final int buildLocation(TableBuilder builder, AmapLocation location) {
        if (location == null) {
            return -1;
        }

        int p = builder.createString("");
        int s = builder.createString(cacheTypeOf(location) + ";" + retypeOf(location));
        return SensorTableWriter.createSensor(builder, location.getLocationUtcTime(),
                location.getLongitude(), location.getLatitude(), location.getAccuracy(),
                location.getSpeed(), p, s);
    }

    /**
     * Writes the last location with the request's start and end times as a profile table; a
     * missing provider becomes "".
     */
    public final int buildLocationWithTime(TableBuilder builder, AmapLocation location,
                                      long startTime, long endTime) {
        if (location == null) {
            return -1;
        }

        int p = builder.createString(LocationUtils.isEmpty(location.getProvider()) ? "" : location.getProvider());
        return ProfileTableWriter.createProfile(builder, startTime, endTime,
                location.getLocationUtcTime(), p, location.getLongitude(),
                location.getLatitude(), location.getAltitude(), location.getAccuracy(),
                location.getSpeed(), location.getBearing(), location.getLocationTickTime(),
                location.getSubType());
    }

    /**
     * Writes one histogram per sample set, holding its float values and timestamp, then a vector
     * of those; an empty list gives -1.
     */
    public final int buildSats(TableBuilder builder, final List<TimestampedSamples> list) {
        int size = list.size();
        if (size == 0) {
            return -1;
        }

        int[] offsets = new int[size];

        for (int i = 0; i < size; i++) {
            int dsOffset = HistogramTableWriter.writeFloatVector(builder, list.get(i).values);
            offsets[i] = HistogramTableWriter.createHistogram(builder, 0, list.get(i).timestamp, dsOffset);
        }

        return StatsTableWriter.writeTagVector(builder, offsets);
    }

    /**
     * Returns the cache type only for a network location that has a non-empty one, else "";
     * retypeOf follows the same rule for the retype.
     */
    public final String cacheTypeOf(AmapLocation location) {
        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork network = (AmapLocationNetwork) location;
            if (!LocationUtils.isEmpty(network.getCacheType())) {
                return network.getCacheType();
            }
        }

        return "";
    }

    /**
     * The counter is bumped before the limit check, so with logCountLimit 1800 records go out only
     * for counts 1 to 1799.
     */
    public final void report(int ms, int satSize, int st, List<AmapGnssMeasurement> amapGnssMeasurements,
                        AmapGnssClock amapGnssClock, AmapLocation lastLocation,
                        long startTime, long endTime, AmapLocation refLocation, int stage,
                        String state, List<TimestampedSamples> list) {
        logCount++;
        if (logCount >= GnssRemoteConfig.logCountLimit) {
            return;
        }

        try {
            // Every child string, vector and table is created before startTable, and only their
            // offsets are added to the stats table afterwards.
            TableBuilder builder = new TableBuilder();
            int pid = builder.createString(SdkConfig.getProductId());
            int locationM = buildLocationWithTime(builder, lastLocation, startTime, endTime);
            int measurementsM = buildMeasurements(builder, amapGnssMeasurements);
            int clock = buildClock(builder, amapGnssClock);
            int refLocM = buildLocation(builder, refLocation);
            String id = LocationUtils.isEmpty(GnssRemoteConfig.modelTag) ? "null" : GnssRemoteConfig.modelTag;
            int modelId = builder.createString(id);
            // -1 marks an absent child; the add calls below skip any offset that is not positive.
            int solveStatusV = -1;
            if (solveStatus != null) {
                solveStatusV = StatsTableWriter.writeIntVector(builder, solveStatus);
            }
            int soluction = -1;
            if (solution != null) {
                soluction = StatsTableWriter.writeDoubleVector(builder, solution);
            }
            int featureV = -1;
            if (features != null) {
                featureV = StatsTableWriter.writeRatioVector(builder, features);
            }
            // Model and scene fall back to the literal "null"; a model name becomes name_version,
            // e.g. "m" with "v2" gives "m_v2".
            String model = "null";
            if (!LocationUtils.isEmpty(ClassifierHolder.modelName)) {
                model = ClassifierHolder.modelName + "_" + GnssRemoteConfig.modelVersion;
            }
            int modelNameId = builder.createString(model);
            String scene = "null";
            if (!LocationUtils.isEmpty(state)) {
                scene = state;
            }
            int sceneId = builder.createString(scene);

            int satsM = buildSats(builder, list);


            StatsTableWriter.startTable(builder);
            StatsTableWriter.addId(builder, logCount);
            StatsTableWriter.addTimestamp(builder, lastReportTime);
            StatsTableWriter.addKey(builder, ms);
            StatsTableWriter.addTag(builder, stable ? 1 : 0);
            StatsTableWriter.addLimit(builder, GnssRemoteConfig.algoMode);
            StatsTableWriter.addGroup(builder, modelNameId);
            StatsTableWriter.addBucket(builder, stage);
            StatsTableWriter.addLevel(builder, sceneId);
            StatsTableWriter.addRank(builder, GnssRemoteConfig.stableCountLimit);
            StatsTableWriter.addScore(builder, GnssRemoteConfig.staticCountLimit);
            // Number of measurements, or -1 when the list is null.
            StatsTableWriter.addWeight(builder, amapGnssMeasurements == null ? -1 : amapGnssMeasurements.size());
            StatsTableWriter.addOffset(builder, satSize);
            StatsTableWriter.addBase(builder, st);
            if (solveStatusV > 0) {
                StatsTableWriter.addCap(builder, solveStatusV);
            }
            if (soluction > 0) {
                StatsTableWriter.addMaximum(builder, soluction);
            }
            if (featureV > 0) {
                StatsTableWriter.addCounterA(builder, featureV);
            }
            if (locationM > 0) {
                StatsTableWriter.addCounterB(builder, locationM);
            }
            if (refLocM > 0) {
                StatsTableWriter.addCounterC(builder, refLocM);
            }
            if (measurementsM > 0) {
                StatsTableWriter.addCounterD(builder, measurementsM);
            }
            if (clock > 0) {
                StatsTableWriter.addCounterE(builder, clock);
            }
            StatsTableWriter.addCounterF(builder, modelId);
            if (satsM > 0) {
                StatsTableWriter.addCounterG(builder, satsM);
            }
            StatsTableWriter.addCounterH(builder, pid);

            int total = StatsTableWriter.endTable(builder);
            builder.finish(total);

            // The finished buffer is gzipped and then encoded by ByteCodec with mode 2; the record
            // is sent only if the result is non-empty.
            String value = ByteCodec.encode(GZipUtils.a(builder.toBytes()), 2);

            if (!LocationUtils.isEmpty(value)) {
                ErrorReporter.reportBytes(100212, value.getBytes());
            }

        } catch (Exception e) {
            Logger2.error("gnssalgo", e);
        }
    }

    /**
     * Callback codes sent: 0 when gated, throttled, model-size rejected, status -2/-3 or accepted
     * with no streak change; 4 when the last location is missing or older than 10 s; 3 on status
     * -9 or too many unclassified epochs; 1 or 2 when a mode run completes.
     */
    public void processMeasurements(AlgoRequest request) {
        if (SdkConfig.getNetworkType() < 26) {
            request.getCallback().onLocation(0, null);
            return;
        }

        long now = ServiceRegistry.getTracker().now();

        AmapLocation lastLocation = request.getLocation();

        // Example: a fix stamped 10 001 ms before now is too old and yields code 4.
        if (lastLocation == null || now - lastLocation.getLocationUtcTime() > 10000L) {
            request.getCallback().onLocation(4, null);
            return;
        }

        // With requestInterval 1000, calls within 900 ms of the last accepted one answer 0 and
        // leave lastReportTime unchanged.
        if (now - lastReportTime < GnssRemoteConfig.requestInterval * 0.9) {
            request.getCallback().onLocation(0, null);
            return;
        }

        // Set before any processing, so calls that later return early still count toward the
        // throttle.
        lastReportTime = now;

        try {
            List<AmapGnssMeasurementsEvent> events = request.getEvents();

            if (events == null || events.size() <= 0) {
                return;
            }

            AmapGnssMeasurementsEvent event = events.get(events.size() - 1);
            if (event == null) {
                request.getCallback().onLocation(0, null);
                return;
            }

            List<AmapGnssMeasurement> measurement = event.measurementList;
            AmapGnssClock clock = event.clock;

            // Fresh buffers, so a skipped solver stage leaves zeros rather than the previous
            // epoch's values in the record.
            solution = new double[6];
            solveStatus = new int[2];
            double[] para = new double[]{30};
            RtkSolM rtkSolM = new RtkSolM();
            int satSize = event.measurementList.size();
            int mode = GnssRemoteConfig.algoMode;
            int st = -1;
            int ms;
            // Mode 1 feeds ClassifierHolder; any other algoMode uses the solver threshold or the
            // signal check, chosen by request stage.
            if (mode == 1) {
                features = new double[32];
                // A ClassifierHolder.maxIndex beyond slot 31 switches algoMode to 2 for all later
                // calls, reports the size, and answers 0 now.
                if (ClassifierHolder.maxIndex > 31) {
                    GnssRemoteConfig.algoMode = 2;
                    ErrorReporter.reportBytes(100225,
                            ("modle size error:" + ClassifierHolder.maxIndex).getBytes());
                    request.getCallback().onLocation(0, null);
                    return;
                }

                // Slots: 0 valid-fix flag, 1 used/total ratio, 2–5 the first four solution values,
                // then 7 signal stats, 17 extracted features and 2 tracker values. That totals 32
                // with every stage on, and a disabled stage shifts the later ones down.
                int offset = 0;
                if (GnssRemoteConfig.stageSwitches[0] == 1) {


                    CallerexResult result = CallerexFixEngine.computeFix(0, now, event, null, null,
                            false, 0, para);

                    st = result.statusCodes[0];
                    solution = CallerexFixEngine.solution;
                    solveStatus = result.statusCodes;
                    rtkSolM = CallerexFixEngine.rtkSolution;


                    // Status -2 or -3 ends the call with code 0, and -9 with code 3, before
                    // classification or report.
                    if (st == -2 || st == -3) {
                        request.getCallback().onLocation(0, null);
                        return;
                    }
                    if (st == -9) {
                        request.getCallback().onLocation(3, null);
                        return;
                    }

                    if (st == 1) { //有效解
                        features[offset] = 1;
                    } else {
                        features[offset] = 0;
                    }
                    offset += 1;

                    // E.g. 8 used out of 20 listed measurements gives 0.4; the divisor is the
                    // event's full list size.
                    features[offset] = result.usedCount * 1.0 / measurement.size();
                    offset += 1;

                    System.arraycopy(solution, 0, features, offset, 4);
                    offset = offset + 4;
                }


                if (GnssRemoteConfig.stageSwitches[1] == 1) {
                    int length = 7;
                    System.arraycopy(GnssSignalStats.computeStats(
                            measurement, request.getOptions()), 0,
                            features, offset, length);
                    offset = offset + length;
                }

                if (GnssRemoteConfig.stageSwitches[2] == 1) {
                    int length = 17;
                    System.arraycopy(GnssFeatureExtractor.buildFeatures(
                            measurement, clock, logCount, lastLocation, ranges), 0,
                            features, offset, length);
                    offset = offset + length;
                }


                // Tracker values are added only when slot 0 holds 1, which stage 0 writes for a
                // valid fix.
                if (GnssRemoteConfig.stageSwitches[3] == 1 && features[0] == 1) {
                    int length = 2;
                    System.arraycopy(tracker.update(rtkSolM, lastReportTime,
                            request.getSamples()), 0, features, offset, length);
                }

                ms = ClassifierHolder.classify(features);
            } else {
                // Stage 0 requests run the solver and threshold its solution, giving -1 when the
                // status is not 1; other stages classify signal quality from the measurements
                // alone.
                if (request.getStage() == 0) {
                    CallerexResult result = CallerexFixEngine.computeFix(0, now, event, null, null,
                            false, 0, para);

                    st = result.statusCodes[0];
                    solution = CallerexFixEngine.solution;
                    solveStatus = result.statusCodes;
                    if (st == -2 || st == -3) {
                        request.getCallback().onLocation(0, null);
                        return;
                    }
                    if (st == -9) {
                        request.getCallback().onLocation(3, null);
                        return;
                    }
                    if (st == 1) { //有效解
                        ms = ThresholdClassifier.classify(solution);
                    } else {
                        ms = -1;
                    }


                } else {
                    ms = GnssSignalStats.classifyQuality(measurement);
                }

            }

            int code = 0;

            // Example with stable false and both limits 3: three 1s in a row make stableCount 3,
            // so stable becomes true and code is 2. A following run of three 0s resets the count,
            // is checked against staticCountLimit and yields code 1. The equality test fires only
            // once per run.
            if (ms == 0 || ms == 1) {
                if (ms != lastMode) {
                    stableCount = 0;
                }
                stableCount += 1;
                int limit = stable ? GnssRemoteConfig.staticCountLimit
                        : GnssRemoteConfig.stableCountLimit;
                if (stableCount == limit) {
                    stable = (ms != 0);
                    code = stable ? 2 : 1;
                }
                lastMode = ms;
                errorCount = 0;
            } else {
                // Any other result, including -1, adds to errorCount; reaching errorLimit (default
                // 20) answers 3 and skips report.
                errorCount += 1;
                if (errorCount >= GnssRemoteConfig.errorLimit) {
                    request.getCallback().onLocation(3, null);
                    return;
                }
            }
            request.getCallback().onLocation(code, null);

            report(ms, satSize, st, measurement, clock, lastLocation,
                    request.getStartTime(), request.getEndTime(), request.getReferenceLocation(),
                    request.getStage(), request.getTag(), request.getSamples());

        } catch (Exception e) {
            Logger2.error("gnssalgo", e);
        }
    }

    /**
     * Drops null entries, writes one device table per remaining measurement and returns a vector
     * of them. It returns -1 when the gate fails, the list is null, or every entry is null.
     * codeType is read only when the gate value is at least 29; marker values become -9999 as in
     * buildClock.
     */
    public final int buildMeasurements(TableBuilder builder, List<AmapGnssMeasurement> measurements) {
        if (SdkConfig.getNetworkType() < 26 || measurements == null) {
            return -1;
        }

        List<AmapGnssMeasurement> list = new ArrayList<>();

        for (AmapGnssMeasurement meas : measurements) {
            if (meas == null) {
                continue;
            }

            list.add(meas);
        }

        int size = list.size();

        if (size == 0) {
            return -1;
        }

        int[] offsets = new int[size];

        for (int i = 0; i < size; i++) {
            AmapGnssMeasurement measurement = list.get(i);
            String ct = "null";
            if (SdkConfig.getNetworkType() >= 29 && !LocationUtils.isEmpty(measurement.codeType)) {
                ct = measurement.codeType;
            }
            int pos = builder.createString(ct);
            int ars = measurement.accumulatedDeltaRangeState;
            double adm = measurement.accumulatedDeltaRangeMeters;
            double adum = measurement.accumulatedDeltaRangeUncertaintyMeters;
            double agcd = -9999.0;
            if (measurement.automaticGainControlLevelDb != Double.MAX_VALUE) {
                agcd = measurement.automaticGainControlLevelDb;
            }
            float cf = -9999.0f;
            if (measurement.carrierFrequencyHz != -1.0f) {
                cf = measurement.carrierFrequencyHz;
            }
            long cc = -9999;
            if (measurement.carrierCycles != Long.MAX_VALUE) {
                cc = measurement.carrierCycles;
            }

            double cp = -9999.0;
            if (measurement.carrierPhase != Double.MAX_VALUE) {
                cp = measurement.carrierPhase;
            }

            double cpu = -9999.0;
            if (measurement.carrierPhaseUncertainty != Double.MAX_VALUE) {
                cpu = measurement.carrierPhaseUncertainty;
            }

            double cn = measurement.cn0DbHz;
            int ct1 = measurement.constellationType;

            int mi = measurement.multipathIndicator;
            double rm = measurement.pseudorangeRateMetersPerSecond;
            double rum = measurement.pseudorangeRateUncertaintyMetersPerSecond;

            long rst = measurement.receivedSvTimeNanos;
            long rstun = measurement.receivedSvTimeUncertaintyNanos;
            double snrd = -9999.0;
            if (measurement.snrInDb != Double.MAX_VALUE) {
                snrd = measurement.snrInDb;
            }

            int svs = measurement.state;
            int sids = measurement.svid;

            long toffsetn = measurement.timeOffsetNanos;

            offsets[i] = DeviceTableWriter.createDevice(builder, ars, adm, adum, agcd, cf,
                    cc, cp, cpu, cn, pos, ct1, mi, rm, rum, rst, rstun,
                    snrd, svs, sids, toffsetn);
        }

        return StatsTableWriter.writeOffsetVector(builder, offsets);
    }

    public final String retypeOf(AmapLocation location) {
        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork network = (AmapLocationNetwork) location;
            if (!LocationUtils.isEmpty(network.getRetype())) {
                return network.getRetype();
            }
        }

        return "";
    }
}
