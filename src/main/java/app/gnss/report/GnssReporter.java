/*
 * Serializes GNSS positioning results into builder-made tables and hands them to ErrorReporter
 * under three numeric report ids. Each report method creates a fresh Builder and writes every
 * string, vector and sub-table it needs first. It then opens the top table, adds those offsets
 * plus scalar fields, finishes it, and passes the sized bytes through GZipUtils.a and
 * ByteCodec.encode, reporting the text only if it is not empty. Helper encoders return -1 for
 * absent input, and callers add a field only when its offset is positive. encodeEvents writes
 * isUpLoad on the caller's events, so across calls it encodes each event at most once.
 */
package app.gnss.report;

import android.os.Build;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.type.gnss.Satellite;

import app.util.LocationUtils;

import device.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import schema.tables.ReportTableWriter;
import schema.tables.MetricTableWriter;
import schema.tables.EventTableWriter;
import schema.tables.SessionTableWriter;
import schema.tables.SensorTableWriter;
import schema.tables.LocationTableWriter;
import schema.tables.UserTableWriter;
import schema.tables.DeviceTableWriter;
import schema.tables.ActionTableWriter;
import schema.tables.ProfileTableWriter;

import app.callerex.GnssRemoteConfig;
import app.callerex.AlgoRequest;

import callerex.CallerexResult;
import callerex.LinkReporter;

import app.core.ServiceRegistry;

import logging.Logger2;

import reporting.ErrorReporter;

import codec.ByteCodec;

import buffer.Builder;

/**
 * Holds only static methods; the state it reads lives in the passed objects and in
 * GnssRemoteConfig, SdkConfig and ServiceRegistry.
 */
public class GnssReporter {

    /**
     * Builds a MetricTable from agpsLocation (stamped with the given start/end ticks), the
     * not-yet-uploaded events of oriList and the result's output location, and reports it under id
     * 100542. Any exception, including one from a null oriList or result, is logged and swallowed,
     * so nothing reaches the caller.
     */
    public static void reportLocationWithGnss(long count, CallerexResult result, List<AmapGnssMeasurementsEvent> oriList,
                                              AmapLocation agpsLocation, long start, long end, double accuracy) {
        try {
            Builder builder = new Builder();

            // The product id string is created ahead of startTable, as every nested object in this
            // class is; only offsets and scalars are added between startTable and endTable.
            int productName = builder.createString(SdkConfig.getProductId());

            // 得到GNSS原始数据
            int location = encodeLocationWithTicks(builder, agpsLocation, start, end);
            // encodeEvents sets isUpLoad on the events it picks, so a second report over the same
            // list encodes none of them again.
            int gnss = MetricTableWriter.createGnssVector(builder, encodeEvents(builder, oriList));


            int tag = -1;
            // A missing or empty model tag is written as the literal text "null", so this field is
            // always added.
            tag = builder.createString(LocationUtils.isEmpty(GnssRemoteConfig.modelTag) ? "null" : GnssRemoteConfig.modelTag);

            int scale = -1;
            // Scales are optional; when result.scales is null, scale stays -1 and the scale > 0
            // check below skips the field.
            if (result.scales != null) scale = MetricTableWriter.createScaleVector(builder, result.scales);

            // 最终输出点
            int loc = -1;
            // The output location gets the tracker's start and end ticks, not the start/end
            // parameters, which apply to agpsLocation only.
            loc = encodeLocationWithTicks(builder, result.outputLocation,
                    ServiceRegistry.getTracker().getStartTick(), ServiceRegistry.getTracker().getEndTick());
            MetricTableWriter.startTable(builder);
            MetricTableWriter.addCount(builder, count);

            // An offset of -1 means the input was null; the > 0 checks keep those fields out of
            // the table.
            if (location > 0) MetricTableWriter.addLocation(builder, location);
            if (gnss > 0) MetricTableWriter.addGnss(builder, gnss);
            MetricTableWriter.addModelTag(builder, tag);
            MetricTableWriter.addResultType(builder, (byte) result.resultType);

            if (scale > 0) MetricTableWriter.addScale(builder, scale);
            if (loc > 0) MetricTableWriter.addOutputLocation(builder, loc);

            MetricTableWriter.addAccuracy(builder, accuracy);
            MetricTableWriter.addProductName(builder, productName);

            builder.finish(MetricTableWriter.endTable(builder));
            byte[] output = builder.sizedByteArray();

            // The finished bytes go through GZipUtils.a and then ByteCodec.encode with argument 2
            // to become text; an empty result is not reported.
            String text = ByteCodec.encode(GZipUtils.a(output), 2);

            if (!LocationUtils.isEmpty(text)) {
                ErrorReporter.report(100542, text.getBytes());
            }
        } catch (Exception ignored) {
            // Failures are only logged; the caller gets no signal that the report was dropped.
            Logger2.error("", ignored);
        }
    }

    /**
     * Builds the EventTable status report under id 100541. Beyond what reportLocationWithGnss
     * writes, it carries the cached location, three stat values, the success flag, algorithm type,
     * the LinkReporter deadline and, at one log level only, the result's log text.
     */
    public static void reportGnssStatus(long count, CallerexResult result, List<AmapGnssMeasurementsEvent> oriList,
                                        boolean success, final AmapLocation agpsLocation, long start, long end,
                                        final AmapLocation cacheLocation) {
        try {
            Builder builder = new Builder();
            int productName = builder.createString(SdkConfig.getProductId());
            int location = encodeLocationWithTicks(builder, agpsLocation, start, end);
            int gnss = EventTableWriter.createGnssVector(builder, encodeEvents(builder, oriList));
            // The cached location uses the shorter sensor form from encodeLocation, which has no
            // ticks, provider or altitude.
            int cache = encodeLocation(builder, cacheLocation);


            int tag = -1;
            tag = builder.createString(LocationUtils.isEmpty(GnssRemoteConfig.modelTag) ? "null" : GnssRemoteConfig.modelTag);

            int log = -1;
            // Log text is included only when GnssRemoteConfig.sLogLevel is exactly 2; at any other
            // level log stays -1 and addLog is skipped.
            if (GnssRemoteConfig.sLogLevel == 2) {
                log = builder.createString(result.logText);
            }

            int scale = -1;
            if (result.scales != null) {
                scale = EventTableWriter.createScaleVector(builder, result.scales);
            }

            // 最终输出点
            int loc = -1;
            loc = encodeLocationWithTicks(builder, result.outputLocation,
                    ServiceRegistry.getTracker().getStartTick(), ServiceRegistry.getTracker().getEndTick());

            EventTableWriter.startTable(builder);
            EventTableWriter.addCount(builder, count);
            EventTableWriter.addAlgoType(builder, (byte) GnssRemoteConfig.algoType);

            if (location > 0) EventTableWriter.addLocation(builder, location);
            if (cache > 0) EventTableWriter.addCacheLocation(builder, cache);

            // Stats are narrowed to short and the type fields to byte, so larger values wrap; for
            // example firstStat 40000 is stored as -25536.
            EventTableWriter.addFirstStat(builder, (short) result.firstStat);
            EventTableWriter.addSecondStat(builder, (short) result.secondStat);
            EventTableWriter.addThirdStat(builder, (short) result.thirdStat);

            if (gnss > 0) EventTableWriter.addGnss(builder, gnss);

            EventTableWriter.addModelTag(builder, tag);
            EventTableWriter.addResultType(builder, (byte) result.resultType);

            if (scale > 0) EventTableWriter.addScale(builder, scale);
            if (loc > 0) EventTableWriter.addOutputLocation(builder, loc);

            // success is stored as byte 1 or 0.
            EventTableWriter.addSuccess(builder, (byte) (success ? 1 : 0));

            if (log > 0) EventTableWriter.addLog(builder, log);
            EventTableWriter.addDeadline(builder, LinkReporter.getInstance().getDeadline());
            EventTableWriter.addProductName(builder, productName);

            builder.finish(EventTableWriter.endTable(builder));

            byte[] output = builder.sizedByteArray();
            String text = ByteCodec.encode(GZipUtils.a(output), 2);
            if (!LocationUtils.isEmpty(text)) {
                ErrorReporter.report(100541, text.getBytes());
            }
        } catch (Exception ignored) {
            Logger2.error("", ignored);
        }
    }

    /**
     * Builds the ReportTable for an algorithm request under id 100840. The satellite list and the
     * newest measurement event are encoded only when isSatelliteEnough is true; otherwise both
     * fields are left out of the table.
     */
    public static void reportSatellites(long count, CallerexResult result, AlgoRequest request, boolean isSatelliteEnough) {
        try {
            Builder builder = new Builder();
            int product = builder.createString(SdkConfig.getProductId());

            int location = encodeLocationWithTicks(builder, request.getLocation(), request.getLocationStartTick(),
                    request.getLocationEndTick());

            int tag = -1;
            tag = builder.createString(LocationUtils.isEmpty(GnssRemoteConfig.modelTag) ? "null" : GnssRemoteConfig.modelTag);

            int network = -1;
            // An empty network value is written as "null", like the model tag, so the network
            // field is always added.
            network = builder.createString(LocationUtils.isEmpty(request.getNetwork()) ? "null" : request.getNetwork());

            int scale = -1;
            if (result.scales != null) {
                scale = ReportTableWriter.createScaleVector(builder, result.scales);
            }

            // 最终输出点
            int loc = -1;
            loc = encodeLocationWithTicks(builder, result.outputLocation,
                    ServiceRegistry.getTracker().getStartTick(), ServiceRegistry.getTracker().getEndTick());

            int satellites = -1;
            if (isSatelliteEnough) {
                // Satellites are stamped with the request's own satellite start and end ticks.
                satellites = encodeSatellites(builder, request.getSatellites(), request.getSatelliteStartTick(),
                        request.getSatelliteEndTick());
            }

            int event = -1;
            if (isSatelliteEnough) {
                // Only the last event of the request is encoded, through encodeEvent, which
                // neither reads nor sets isUpLoad, so it can repeat an event already sent by
                // encodeEvents.
                event = encodeEvent(builder, getLastEvent(request.getMeasurementsEvents()));
            }

            ReportTableWriter.startTable(builder);
            ReportTableWriter.addCount(builder, count);

            if (event > 0) ReportTableWriter.addEvent(builder, event);
            if (satellites > 0) ReportTableWriter.addSatellites(builder, satellites);
            ReportTableWriter.addAlgoType(builder, (byte) GnssRemoteConfig.algoType);
            if (location > 0) ReportTableWriter.addLocation(builder, location);

            // Only the first two stats are written here; thirdStat appears only in
            // reportGnssStatus.
            ReportTableWriter.addFirstStat(builder, (short) result.firstStat);
            ReportTableWriter.addSecondStat(builder, (short) result.secondStat);

            ReportTableWriter.addModelTag(builder, tag);
            ReportTableWriter.addResultType(builder, (byte) result.resultType);

            if (scale > 0) ReportTableWriter.addScale(builder, scale);
            if (loc > 0) ReportTableWriter.addOutputLocation(builder, loc);

            ReportTableWriter.addProductName(builder, product);
            ReportTableWriter.addNetwork(builder, network);

            builder.finish(ReportTableWriter.endTable(builder));
            byte[] output = builder.sizedByteArray();

            String text = ByteCodec.encode(GZipUtils.a(output), 2);

            if (!LocationUtils.isEmpty(text)) {
                ErrorReporter.report(100840, text.getBytes());
            }
        } catch (Exception ignored) {
            Logger2.error("", ignored);
        }
    }


    /**
     * Returns the element at index size-1; a null or empty list gives null, which encodeEvent
     * turns into -1.
     */
    public static AmapGnssMeasurementsEvent getLastEvent(List<AmapGnssMeasurementsEvent> gnssList) {
        if (gnssList == null || gnssList.size() == 0) {
            return null;
        }
        return gnssList.get(gnssList.size() - 1);
    }

    /**
     * Returns the cache type only for AmapLocationNetwork instances; any other subtype, or null
     * (instanceof is false for null), yields an empty string.
     */
    public static String getNetworkCacheType(AmapLocation netLocation) {
        String uplink_type = "";
        if (netLocation instanceof AmapLocationNetwork) {
            uplink_type = ((AmapLocationNetwork) netLocation).getCacheType();
        }
        return uplink_type;
    }

    /**
     * Encodes one measurement event as a UserTable: unixTimeMillis goes to UserId, tickTime to
     * Score, the clock offset to Rank and the measurement vector to Age. Returns -1 only for a
     * null event; if both measurements and clock encode to -1, the table still holds the two time
     * fields.
     */
    public static int encodeEvent(Builder builder, AmapGnssMeasurementsEvent event) {
        if (event == null) return -1;
        int listVec = encodeMeasurements(builder, event.measurementList);
        int clockVec = encodeClock(builder, event.clock);
        UserTableWriter.startTable(builder);
        UserTableWriter.addUserId(builder, event.unixTimeMillis);
        UserTableWriter.addScore(builder, event.tickTime);

        if (clockVec > 0) UserTableWriter.addRank(builder, clockVec);
        if (listVec > 0) UserTableWriter.addAge(builder, listVec);
        return UserTableWriter.endTable(builder);
    }

    public static int[] encodeEvents(Builder builder, List<AmapGnssMeasurementsEvent> events) {
        // only events not uploaded yet are encoded, and they are marked as uploaded
        List<AmapGnssMeasurementsEvent> upLoadList = new ArrayList<>();
        // A null list throws NullPointerException here; both callers catch and log it.
        for (AmapGnssMeasurementsEvent event : events) {
            if (!event.isUpLoad) {
                upLoadList.add(event);
                // The flag is set while collecting, before any encoding, so an exception later in
                // the report still leaves these events marked and they are not sent again.
                event.isUpLoad = true;
            }
        }

        int[] ret = new int[upLoadList.size()];
        // Same layout as encodeEvent, once per event; offsets land in ret in list order, which
        // becomes the order of the gnss vector.
        for (int i = 0; i < ret.length; i++) {
            AmapGnssMeasurementsEvent e = upLoadList.get(i);
            int listVec = encodeMeasurements(builder, e.measurementList);
            int clockVec = encodeClock(builder, e.clock);
            UserTableWriter.startTable(builder);
            UserTableWriter.addUserId(builder, e.unixTimeMillis);
            UserTableWriter.addScore(builder, e.tickTime);

            if (clockVec > 0) UserTableWriter.addRank(builder, clockVec);
            if (listVec > 0) UserTableWriter.addAge(builder, listVec);
            ret[i] = UserTableWriter.endTable(builder);
        }
        return ret;
    }

    /**
     * Writes a full location profile: start and end ticks, UTC time, provider, coordinates,
     * altitude, accuracy, speed, bearing, tick time and sub-type. A null location returns -1 so
     * callers skip the field.
     */
    public static int encodeLocationWithTicks(Builder builder, final AmapLocation cacheLocation, long start, long end) {
        if (cacheLocation == null) return -1;
        // A provider that LocationUtils.isEmpty rejects is replaced by an empty string before
        // createString.
        String pst = LocationUtils.isEmpty(cacheLocation.getProvider()) ? "" : cacheLocation.getProvider();
        int uplink_type_vec = builder.createString(pst);

        return ProfileTableWriter.createProfile(builder, start, end, cacheLocation.getLocationUtcTime(), uplink_type_vec, cacheLocation.getLongitude(),
                cacheLocation.getLatitude(), cacheLocation.getAltitude(), cacheLocation.getAccuracy(), cacheLocation.getSpeed(),
                cacheLocation.getBearing(), cacheLocation.getLocationTickTime(), cacheLocation.getSubType());
    }

    /**
     * Shorter form used for the cached location: UTC time, longitude, latitude, accuracy, speed,
     * an always-empty product name and the network cache type.
     */
    public static int encodeLocation(Builder builder, final AmapLocation cacheLocation) {
        if (cacheLocation == null) return -1;
        int productName = builder.createString("");
        // For locations that are not AmapLocationNetwork, getNetworkCacheType gives an empty
        // string, so uplinkType is empty too.
        int uplinkType = builder.createString(LocationUtils.isEmpty(getNetworkCacheType(cacheLocation)) ? "" : getNetworkCacheType(cacheLocation));
        return SensorTableWriter.createSensor(builder, cacheLocation.getLocationUtcTime(), cacheLocation.getLongitude(), cacheLocation.getLatitude(),
                cacheLocation.getAccuracy(), cacheLocation.getSpeed(), productName, uplinkType);
    }

    /**
     * Wraps the satellite vector in a SessionTable with the given ticks. If encodeSatelliteList
     * returns -1, the table holds only start and end. Exceptions are logged and turned into -1, so
     * reportSatellites then omits the field.
     */
    public static int encodeSatellites(Builder builder, List<AmapSatellite> satellites, long start, long end) {
        if (satellites == null) return -1;
        try {
            int satellite = encodeSatelliteList(builder, satellites);
            SessionTableWriter.startTable(builder);
            SessionTableWriter.addStart(builder, start);
            SessionTableWriter.addEnd(builder, end);
            if (satellite > 0) SessionTableWriter.addUserId(builder, satellite);
            return SessionTableWriter.endTable(builder);
        } catch (Exception e) {
            Logger2.error("", e);
            return -1;
        }
    }

    public static int encodeSatelliteList(Builder builder, List<AmapSatellite> satelliteList) {
        if (satelliteList == null) return -1;
        try {
            List<AmapSatellite> pureList = new ArrayList<>();
            // Null entries are dropped first, so ret has no gaps; for example [s1, null, s2] gives
            // a two-element vector, and an all-null list returns -1.
            for (AmapSatellite s : satelliteList) {
                if (s != null) pureList.add(s);
            }

            if (pureList.size() == 0) return -1;

            int[] ret = new int[pureList.size()];
            for (int i = 0; i < pureList.size(); i++) {
                // Each AmapSatellite is read through the Satellite type; the three booleans are
                // stored as byte 1 or 0.
                Satellite satellite = pureList.get(i);
                ret[i] = ActionTableWriter.createAction(builder, (byte) (satellite.isUsedInFix() ? 1 : 0), satellite.getSvid(),
                        satellite.getCn0(), satellite.getElevation(), satellite.getAzimuth(), satellite.getSystemType(), (byte) (satellite.isHasEphemeris() ? 1 : 0),
                        (byte) (satellite.isHasAlmanac() ? 1 : 0), satellite.getCarrierFrequencyHz());
            }
            return SessionTableWriter.writeOffsetVector(builder, ret);
        } catch (Exception e) {
            Logger2.error("", e);
            return -1;
        }
    }

    /**
     * Measurements are written only when SdkConfig.getNetworkType() is at least
     * Build.VERSION_CODES.O (26). Below that, or for a null list, -1 is returned and the event
     * table gets no measurement vector.
     */
    public static int encodeMeasurements(Builder builder, List<AmapGnssMeasurement> measurements) {
        if (SdkConfig.getNetworkType() < Build.VERSION_CODES.O || measurements == null) return -1;
        List<AmapGnssMeasurement> pureList = new ArrayList<>();
        for (AmapGnssMeasurement m : measurements) {
            if (m != null) pureList.add(m);
        }

        if (pureList.size() == 0) return -1;
        int[] ret = new int[pureList.size()];
        for (int i = 0; i < ret.length; i++) {
            AmapGnssMeasurement measure = pureList.get(i);
            // codeType is read only when that value is at least VERSION_CODES.Q (29) and the code
            // type is non-empty; otherwise the text "null" is stored.
            int codeType = builder.createString(SdkConfig.getNetworkType() >= Build.VERSION_CODES.Q && !LocationUtils.isEmpty(measure.codeType) ? measure.codeType : "null");
            int accumulateState = measure.accumulatedDeltaRangeState;
            double meter = measure.accumulatedDeltaRangeMeters;
            double uncertain = measure.accumulatedDeltaRangeUncertaintyMeters;
            // Marker inputs become -9999: Double.MAX_VALUE for gain, phase, phase uncertainty and
            // SNR, -1 for carrier frequency, Long.MAX_VALUE for cycles. For example, carrierPhase
            // Double.MAX_VALUE is written as -9999.0, while 0.25 stays 0.25; the remaining fields
            // are copied as they are.
            double autonomousControl = measure.automaticGainControlLevelDb == Double.MAX_VALUE ? -9999.0 : measure.automaticGainControlLevelDb;
            float frequency = measure.carrierFrequencyHz == -1 ? -9999.0f : measure.carrierFrequencyHz;
            long cycle = measure.carrierCycles == Long.MAX_VALUE ? -9999 : measure.carrierCycles;
            double phase = measure.carrierPhase == Double.MAX_VALUE ? -9999.0 : measure.carrierPhase;
            double phaseUncertainty = measure.carrierPhaseUncertainty == Double.MAX_VALUE ? -9999.0 : measure.carrierPhaseUncertainty;
            double interval = measure.cn0DbHz;
            int frequencyType = measure.constellationType;
            int flag = measure.multipathIndicator;
            double second = measure.pseudorangeRateMetersPerSecond;
            double distanceError = measure.pseudorangeRateUncertaintyMetersPerSecond;
            long utc = measure.receivedSvTimeNanos;
            long receivedNanos = measure.receivedSvTimeUncertaintyNanos;
            double snr = measure.snrInDb == Double.MAX_VALUE ? -9999.0 : measure.snrInDb;
            int state = measure.state;
            int svid = measure.svid;
            long nanos = measure.timeOffsetNanos;

            // Locals are passed in createDevice's parameter order; match each one by the
            // measurement field on its right-hand side above, not by the local's name.
            ret[i] = DeviceTableWriter.createDevice(builder, accumulateState, meter, uncertain, autonomousControl, frequency, cycle, phase, phaseUncertainty,
                    interval, codeType, frequencyType, flag, second, distanceError, utc, receivedNanos, snr, state, svid, nanos);
        }
        return UserTableWriter.writeOffsetVector(builder, ret);
    }

    /**
     * Encodes the GNSS clock as a LocationTable under the same version gate as encodeMeasurements;
     * a null clock gives -1.
     */
    public static int encodeClock(Builder builder, AmapGnssClock clock) {
        if (SdkConfig.getNetworkType() < Build.VERSION_CODES.O || clock == null) return -1;
        // values the platform reports as unavailable are written as -9999
        double bias = clock.biasNanos == Double.MAX_VALUE ? -9999.0 : clock.biasNanos;
        // Uncertainties and the leap second use -1 as their marker, while bias and drift use
        // Double.MAX_VALUE and full bias Long.MAX_VALUE; for example leapSecond -1 becomes -9999,
        // but leapSecond 18 stays 18.
        double uncertainty = clock.biasUncertaintyNanos == -1 ? -9999.0 : clock.biasUncertaintyNanos;
        double drift = clock.driftNanosPerSecond == Double.MAX_VALUE ? -9999.0 : clock.driftNanosPerSecond;
        double second = clock.driftUncertaintyNanosPerSecond == -1 ? -9999.0 : clock.driftUncertaintyNanosPerSecond;
        long bool = clock.fullBiasNanos == Long.MAX_VALUE ? -9999 : clock.fullBiasNanos;
        // hardwareClockDiscontinuityCount and timeNanos are copied without substitution.
        int flag = clock.hardwareClockDiscontinuityCount;
        int longitude = clock.leapSecond == -1 ? -9999 : clock.leapSecond;
        long tick = clock.timeNanos;
        double tickUncertainty = clock.timeUncertaintyNanos == -1 ? -9999.0 : clock.timeUncertaintyNanos;
        // Elapsed-realtime values are taken only at VERSION_CODES.Q or above and when the clock's
        // matching has-check is true; otherwise -9999 is stored.
        long elapsed = SdkConfig.getNetworkType() >= Build.VERSION_CODES.Q && clock.hasElapsedRealtimeNanos() ? clock.elapsedRealtimeNanos : -9999;
        double elapsedUncertainty = SdkConfig.getNetworkType() >= Build.VERSION_CODES.Q && clock.hasElapsedRealtimeUncertaintyNanos() ? clock.elapsedRealtimeUncertaintyNanos : -9999.0;

        // Arguments follow createLocation's parameter order; the locals named bool and longitude
        // carry the full bias and the leap second.
        return LocationTableWriter.createLocation(builder, bias, uncertainty, drift, second, bool, flag, longitude, tick,
                tickUncertainty, elapsed, elapsedUncertainty);
    }
}
