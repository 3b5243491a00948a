/*
 * GnssSignalCollector records GNSS satellite status and raw measurements and reports them.
 * Callbacks arrive on the provider's handler; each batch is written into a table with
 * PayloadBuilder and the schema table writers. The bytes then pass through GZipUtils.a and
 * ByteCodec.encode and are reported with ErrorReporter under separate codes for satellites and
 * measurements. Whether collection runs is set by the cloud collect mode: 2 starts it at once, 0
 * stops it, and 1 leaves it to scene events that start or stop it with navigation. start and stop
 * are synchronized and guarded by running, so repeated calls do not register twice.
 */
package gnss2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.type.gnss.Satellite;

import app.util.LocationUtils;

import app.core.ServiceRegistry;

import app.location2.LocationListener;
import app.location2.LocationState;

import device.SdkConfig;

import payload.PayloadBuilder;

import algo.AlgoContext;
import algo.MainHandler;

import schema.tables.ActionTableWriter;
import schema.tables.DeviceTableWriter;
import schema.tables.LocationTableWriter;
import schema.tables.OffsetVectorWriter;
import schema.tables.SessionTableWriter;
import schema.tables.UserTableWriter;

import logging.Logger2;

import report.ErrorReporter;

import codec.ByteCodec;

import cloud.CloudConfig;

import gnss.MeasurementsListener;
import gnss.SatelliteListener;

import java.util.ArrayList;
import java.util.List;

public class GnssSignalCollector {

    private boolean running = false;
    /**
     * 0 means never collect, 2 means always collect, and 1 means collect only while the scene
     * listener reports navigation.
     */
    private int collectMode;
    private MainHandler provider;
    /**
     * Satellite and measurement report counters, raised only when the encoded payload is non-empty
     * and the report call returned.
     */
    private int satelliteCount;
    private int measurementCount;

    public GnssSignalCollector(AlgoContext algoContext) {
        provider = ServiceRegistry.getSession().createHandler(algoContext, null);
        setCollectMode(CloudConfig.getInstance().getInt("gnss_signal_collect_mode", 0));
        LocationState.addListener(modeListener);
    }

    /**
     * Mode 1 leaves the running state untouched here; modeListener drives it later.
     */
    private void setCollectMode(int mode) {
        this.collectMode = mode;
        if (mode == 2) {
            start();
        } else if (mode == 0) {
            stop();
        }
    }

    private MeasurementsListener measurementListener = new MeasurementsListener() {
        @Override
        public void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            // Runs on the provider's handler thread because registration passes
            // provider.getHandler().
            reportMeasurements(measurements, clock);
        }

        @Override
        public void onStatusChanged(int i) {

        }
    };

    private void reportSatellites(List<AmapSatellite> list) {
        try {
            PayloadBuilder builder = new PayloadBuilder();
            // The satellite vector is built before startTable and linked only when its offset is
            // positive; the -1 from a null, empty or failing list leaves the field out.
            int offset = encodeSatellites(builder, list);
            //do encode
            SessionTableWriter.startTable(builder);
            // The start field receives the tracker tick and the end field the wall-clock millis,
            // so both clocks travel with each report.
            SessionTableWriter.addStart(builder, ServiceRegistry.getTracker().nowTick());
            SessionTableWriter.addEnd(builder, ServiceRegistry.getTracker().nowMillis());
            if (offset > 0) {
                SessionTableWriter.addUserId(builder, offset);
            }
            int position = SessionTableWriter.endTable(builder);
            builder.finish(position);
            byte[] data = builder.toByteArray();
            // The byte array goes through GZipUtils.a and then ByteCodec.encode with mode 2. Any
            // exception is logged and skips both the count and the report.
            data = GZipUtils.a(data);
            String encoded = ByteCodec.encode(data, 2);
            if (!LocationUtils.isEmpty(encoded)) {
                satelliteCount++;
                ErrorReporter.report(100712, encoded.getBytes());
            }
        } catch (Exception exp) {
            Logger2.logError("GnssSignalCollector", exp);
        }
    }

    private void reportMeasurements(List<AmapGnssMeasurement> list, AmapGnssClock clock) {
        try {
            PayloadBuilder builder = new PayloadBuilder();
            // Measurements and clock are encoded independently, and each nested offset is added
            // only when positive, so a null clock still yields a report.
            int offset = encodeMeasurements(builder, list);
            int offsetClock = encodeClock(builder, clock);
            //do encode
            UserTableWriter.startTable(builder);
            // Tick and millis are stored in the user id and score fields of this table.
            UserTableWriter.addUserId(builder, ServiceRegistry.getTracker().nowTick());
            UserTableWriter.addScore(builder, ServiceRegistry.getTracker().nowMillis());
            if (offset > 0) {
                UserTableWriter.addAge(builder, offset);
            }
            if (offsetClock > 0) {
                UserTableWriter.addRank(builder, offsetClock);
            }
            int position = UserTableWriter.endTable(builder);
            builder.finish(position);
            byte[] data = builder.toByteArray();
            data = GZipUtils.a(data);
            String encoded = ByteCodec.encode(data, 2);
            if (!LocationUtils.isEmpty(encoded)) {
                measurementCount++;
                ErrorReporter.report(100713, encoded.getBytes());
            }
        } catch (Exception exp) {
            Logger2.logError("GnssSignalCollector", exp);
        }
    }

    /**
     * Null entries are dropped before encoding; for example, [s1, null, s2] gives two action
     * entries and an offsets array of length 2. A null, all-null or failing list returns -1.
     */
    private int encodeSatellites(PayloadBuilder builder, List<AmapSatellite> list) {
        if (list == null) {
            return -1;
        }
        try {
            List<AmapSatellite> satellites = new ArrayList<>();
            for (AmapSatellite satellite : list) {
                if (satellite != null) {
                    satellites.add(satellite);
                }
            }
            if (satellites.size() == 0) {
                return -1;
            }
            int[] offsets = new int[satellites.size()];
            for (int i = 0; i < satellites.size(); ++i) {
                // The assignment compiles because AmapSatellite is a Satellite.
                Satellite satellite = satellites.get(i);
                // Boolean flags are stored as bytes 1 or 0, followed by the numeric satellite
                // fields in writer order.
                offsets[i] = ActionTableWriter.createAction(builder, (byte)
                                (satellite.isUsedInFix() ? 1 : 0),
                        satellite.getSvid(),
                        satellite.getCn0(),
                        satellite.getElevation(),
                        satellite.getAzimuth(),
                        satellite.getSystemType(),
                        (byte) (satellite.isHasEphemeris() ? 1 : 0),
                        (byte) (satellite.isHasAlmanac() ? 1 : 0),
                        satellite.getCarrierFrequencyHz());
            }
            return SessionTableWriter.writeOffsetVector(builder, offsets);
        } catch (Exception exp) {
            Logger2.logError("GnssSignalCollector", exp);
        }
        return -1;
    }

    private int encodeMeasurements(PayloadBuilder builder, List<AmapGnssMeasurement> list) {
        if (list == null) {
            return -1;
        }
        try {
            List<AmapGnssMeasurement> measurementList = new ArrayList<AmapGnssMeasurement>();
            for (AmapGnssMeasurement measurement : list) {
                if (measurement != null) {
                    measurementList.add(measurement);
                }
            }
            int listSize = measurementList.size();
            if (listSize == 0) {
                return -1;
            }
            int[] offsets = new int[listSize];
            for (int i = 0; i < listSize; i++) {
                AmapGnssMeasurement measurement = measurementList.get(i);
                // Each entry gets its own "null" string, created before createDevice so its offset
                // can be passed in.
                int offsetType = builder.createString("null");
                int accumulatedDeltaRangeState = measurement.accumulatedDeltaRangeState;
                double accumulatedDeltaRangeMeters = measurement.accumulatedDeltaRangeMeters;
                double accumulatedDeltaRangeUncertaintyMeters = measurement.accumulatedDeltaRangeUncertaintyMeters;
                // Fields that mark "unavailable" with Double.MAX_VALUE, Long.MAX_VALUE or -1 are
                // written as -9999. For example, snrInDb of Double.MAX_VALUE becomes -9999 while
                // 25.0 stays 25.0; fields without a sentinel check are copied as they are.
                double automaticGainControlLevelDb = measurement.automaticGainControlLevelDb == Double.MAX_VALUE ? -9999 : measurement.automaticGainControlLevelDb;
                float carrierFrequencyHz = measurement.carrierFrequencyHz == -1 ? -9999 : measurement.carrierFrequencyHz;
                long carrierCycles = measurement.carrierCycles == Long.MAX_VALUE ? -9999 : measurement.carrierCycles;
                double carrierPhase = measurement.carrierPhase == Double.MAX_VALUE ? -9999 : measurement.carrierPhase;
                double carrierPhaseUncertainty = measurement.carrierPhaseUncertainty == Double.MAX_VALUE ? -9999 : measurement.carrierPhaseUncertainty;
                double cn0DbHz = measurement.cn0DbHz;
                int constellationType = measurement.constellationType;
                int multipathIndicator = measurement.multipathIndicator;
                double pseudorangeRateMetersPerSecond = measurement.pseudorangeRateMetersPerSecond;
                double pseudorangeRateUncertaintyMetersPerSecond = measurement.pseudorangeRateUncertaintyMetersPerSecond;
                long receivedSvTimeNanos = measurement.receivedSvTimeNanos;
                long receivedSvTimeUncertaintyNanos = measurement.receivedSvTimeUncertaintyNanos;
                double snrInDb = measurement.snrInDb == Double.MAX_VALUE ? -9999 : measurement.snrInDb;
                int state = measurement.state;
                int svid = measurement.svid;
                double timeOffsetNanos = measurement.timeOffsetNanos;
                offsets[i] = DeviceTableWriter.createDevice(builder, accumulatedDeltaRangeState, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, cn0DbHz, offsetType,
                        constellationType, multipathIndicator, pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDb, state, svid, timeOffsetNanos);
            }

            // The measurement vector is written through OffsetVectorWriter, while the satellite
            // vector uses SessionTableWriter.
            return OffsetVectorWriter.writeOffsetVector(builder, offsets);
        } catch (Exception exp) {
            Logger2.logError("GnssSignalCollector", exp);
        }
        return -1;
    }

    private int encodeClock(PayloadBuilder builder, AmapGnssClock clock) {
        if (clock == null) {
            return -1;
        }
        try {
            // The same sentinel-to-minus-9999 mapping used for measurements is applied to the
            // clock fields.
            double biasNanos = clock.biasNanos == Double.MAX_VALUE ? -9999 : clock.biasNanos;
            double biasUncertaintyNanos = clock.biasUncertaintyNanos == -1 ? -9999 : clock.biasUncertaintyNanos;
            double driftNanosPerSecond = clock.driftNanosPerSecond == Double.MAX_VALUE ? -9999 : clock.driftNanosPerSecond;
            double driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond == -1 ? -9999 : clock.driftUncertaintyNanosPerSecond;
            long fullBiasNanos = clock.fullBiasNanos == Long.MAX_VALUE ? -9999 : clock.fullBiasNanos;
            int hardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
            int leapSecond = clock.leapSecond == -1 ? -9999 : clock.leapSecond;
            long timeNanos = clock.timeNanos;
            double timeUncertaintyNanos = clock.timeUncertaintyNanos == -1 ? -9999 : clock.timeUncertaintyNanos;
            // The elapsed-realtime values are used only when the Q gate passes and the clock
            // reports having them; otherwise they are -9999.
            long elapsedRealtimeNanos = (SdkConfig.getNetworkType() >= android.os.Build.VERSION_CODES.Q && clock.hasElapsedRealtimeNanos()) ? clock.elapsedRealtimeNanos : -9999;
            double elapsedRealtimeUncertaintyNanos = (SdkConfig.getNetworkType() >= android.os.Build.VERSION_CODES.Q && clock.hasElapsedRealtimeUncertaintyNanos()) ? clock.elapsedRealtimeUncertaintyNanos : -9999;
            return LocationTableWriter.createLocation(builder, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond, fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos);
        } catch (Exception exp) {
            Logger2.logError("GnssSignalCollector", exp);
        }
        return -1;
    }

    private LocationListener modeListener = new LocationListener() {
        @Override
        public void onScene(int scene) {
            // Only scene 4 is acted on, and only in mode 1; modes 0 and 2 ignore scene changes.
            if (scene != 4) {
                return;
            }
            if (LocationState.isNavigating()) {
                if (collectMode == 1) {
                    start();
                }
            } else {
                if (collectMode == 1) {
                    stop();
                }
            }
        }

        @Override
        public long getFlags() {
            return 4L;
        }
    };

    /**
     * Registration happens only on a transition from not running. Measurement registration also
     * requires the O gate, and both share the provider's handler.
     */
    public synchronized void start() {
        if (!running) {
            try {
                ServiceRegistry.getPositioner().getGnssManager().registerListener(satelliteListener, provider.getHandler());
                if (SdkConfig.getNetworkType() >= android.os.Build.VERSION_CODES.O) {
                    ServiceRegistry.getPositioner().getGnssManager().registerMeasurements(measurementListener, provider.getHandler());
                }
            } catch (Exception exp) {
                Logger2.logError("GnssSignalCollector", exp);
            }
        }
        running = true;
    }

    /**
     * Mirrors start: it unregisters only when running, with the same O gate for measurements.
     */
    public synchronized void stop() {
        if (running) {
            try {
                ServiceRegistry.getPositioner().getGnssManager().unregisterListener(satelliteListener);
                if (SdkConfig.getNetworkType() >= android.os.Build.VERSION_CODES.O) {
                    ServiceRegistry.getPositioner().getGnssManager().unregisterMeasurements(measurementListener);
                }
            } catch (Exception exp) {
                Logger2.logError("GnssSignalCollector", exp);
            }
        }
        running = false;
    }

    private SatelliteListener satelliteListener = new SatelliteListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onSatelliteChanged(int type, float power, List<AmapSatellite> satellites) {
            // Only non-empty satellite updates are reported; the type and power arguments are not
            // used.
            if (satellites != null && satellites.size() > 0) {
                reportSatellites(satellites);
            }
        }

        @Override
        public void onFirstFix(int ttffms) {

        }
    };
}
