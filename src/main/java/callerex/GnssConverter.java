/*
 * Turns one epoch of raw GNSS measurements and its receiver clock into a GnssObservation holding a
 * timestamp and one pseudorange entry per satellite signal. buildObservation picks a receive time
 * in one of three ways: from the clock's biases, from a cached bias when isBatch is set, or from
 * the location timestamp. buildMeasurement, using SatelliteSignal, then converts each measurement.
 * A pseudorange consensus pass demotes outliers, and isDfrOutlier may reject the whole epoch. The
 * bias cache and lastDfr are static, shared by every caller until reset clears them.
 */
package callerex;

import android.location.GnssStatus;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import device.SdkConfig;
import gnssbean.GnssTimestamp;
import gnssbean.SatelliteMeasurement;
import logging.Logger2;
import stat.ErrorReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 卫星测量值转换类
 */
public class GnssConverter {

    /**
     * millisNanos is 1,000,000 and strips whole milliseconds from low-accuracy time differences;
     * dayNanos and weekNanos are the rollover periods for GLONASS and the other systems.
     */
    public static final long millisNanos = TimeUnit.MILLISECONDS.toNanos(1);
    public static final long dayNanos = TimeUnit.DAYS.toNanos(1);
    public static final long weekNanos = TimeUnit.DAYS.toNanos(7);

    // GLONASS 各卫星的频道号
    public static final int[] gpsBiasTable = new int[]{
            1, -4, 5, 6, 1, -4, 5, 6,
            -2, -7, 0, -1, -2, -7, 0, -1,
            4, -3, 3, 2, 4, -3, 3, 2
    };

    /**
     * Bias cache filled when a clock reports both biases and reused on batch calls; -1 marks
     * unset, and hasBias prevents reading it before the first fill.
     */
    public static long lastFullBiasNanos = -1;
    public static double lastBiasNanos = -1;
    public static long biasOffsetNanos = 0;
    public static boolean hasBias = false;

    /**
     * Reference pseudorange rate for isDfrOutlier; the check is skipped while this is null.
     */
    public static Double lastDfr = null;

    // 3657天，即1970-01-01到GPS起始时刻1980-01-06的秒数
    public static final long leapSeconds = TimeUnit.DAYS.toSeconds(3657);
    public static final long leapOffsetNanos = TimeUnit.SECONDS.toNanos(leapSeconds);

    /**
     * Millisecond timestamp to nanoseconds, plus 18 seconds, minus leapOffsetNanos; used as
     * receive time when the clock has no biases.
     */
    public static long toGpsTimeNanos(long timestampMillis) {
        return TimeUnit.MILLISECONDS.toNanos(timestampMillis)
                + TimeUnit.SECONDS.toNanos(18) - leapOffsetNanos;
    }

    /**
     * Only the integer part of biasNanos is removed, since longValue truncates toward zero; e.g.
     * timeNanos 1000, fullBias 400, bias 12.7 gives 588, and the caller carries the 0.7
     * separately.
     */
    public static long biasCorrectedTime(long timeNanos, long fullBiasNanos, double biasNanos) {
        return timeNanos - fullBiasNanos - new Double(biasNanos).longValue();
    }

    /**
     * 构建卫星数据,若能拿到FullBiasNanos和BiasNanos，则用其校准时间，否则用定位时间戳换算GPS时间
     *
     * @param timestamp 定位时间戳
     * @param isBatch   为true且已有钟差时沿用上次的钟差
     */
    public static GnssObservation buildObservation(List<AmapGnssMeasurement> originMeasurements, AmapGnssClock clock, long timestamp, boolean isBatch) {
        if (SdkConfig.getNetworkType() >= 26 && originMeasurements != null && clock != null) {
            GnssObservation observation = new GnssObservation();
            long tow = 0;
            // map含全部数据
            Map<String, SatelliteMeasurement> rawMeasurementMap = new HashMap<>();
            // fBiasNanos is the sub-nanosecond bias passed to buildTimestamp. The threshold below
            // is half of the 2.99792458E08 used for wavelengths, and correctedValue is light's
            // travel in one millisecond in metres, matching the wrap in buildMeasurement.
            double fBiasNanos = 0;
            // 伪距异常判定的阈值
            final double anamalyThreshold = 1.49896229E08;
            // 异常伪距取模的值
            final double correctedValue = 299792.458;


            // Batch epochs keep the cached bias even if the clock reports new values, so
            // consecutive epochs share one reference; biasOffsetNanos records how far the current
            // full bias has drifted from it.
            if (hasBias && isBatch) {
                tow = biasCorrectedTime(clock.timeNanos, lastFullBiasNanos, lastBiasNanos);
                // Fraction lost to truncation, e.g. 12.7 leaves 0.7 and -12.7 leaves -0.7.
                fBiasNanos = lastBiasNanos - new Double(lastBiasNanos).longValue();
                if (clock.hasFullBiasNanos()) {
                    biasOffsetNanos = clock.fullBiasNanos - lastFullBiasNanos;
                }
            } else if (clock.hasFullBiasNanos() && clock.hasBiasNanos()) {
                hasBias = true;
                lastFullBiasNanos = clock.fullBiasNanos;
                lastBiasNanos = clock.biasNanos;
                biasOffsetNanos = 0L;
                tow = biasCorrectedTime(clock.timeNanos, lastFullBiasNanos, lastBiasNanos);
                fBiasNanos = lastBiasNanos - new Double(lastBiasNanos).longValue();
            } else {
                tow = toGpsTimeNanos(timestamp);
                fBiasNanos = 0;
            }


            GnssTimestamp timestampObj = buildTimestamp(tow, fBiasNanos);

            //将测量数据集合转成map
            for (AmapGnssMeasurement measurement : originMeasurements) {
                // Rejected measurements are skipped; keys are label plus signal code, so a later
                // duplicate replaces an earlier one.
                SatelliteMeasurement sm = buildMeasurement(measurement, tow);
                if (sm != null) {
                    rawMeasurementMap.put(sm.satelliteLabel + "_" + sm.signalCode, sm);
                }
            }

            // 异常值分析
            String keyPseudorangeHasMax = "";

            int maxanamalyMeasurementCount = 0;
            int anamalyMeasurementCount = 0;
            double firstPseudorange = 0.0;
            double pseudorangeHasMax = 0.0;

            // Each usable measurement counts the other usable ones whose pseudorange lies strictly
            // within the threshold of it; the first key reaching the highest count becomes the
            // reference. Low-accuracy entries neither vote nor are counted, and ties depend on
            // HashMap iteration order.
            for (Map.Entry<String, SatelliteMeasurement> measurement1 : rawMeasurementMap.entrySet()) {
                if (measurement1.getValue().lowAccuracy == 1) {
                    continue;
                }
                String key1 = measurement1.getKey();
                firstPseudorange = measurement1.getValue().pseudorange;
                anamalyMeasurementCount = 0;
                for (Map.Entry<String, SatelliteMeasurement> measurement2 : rawMeasurementMap.entrySet()) {
                    if (measurement2.getValue().lowAccuracy == 1) {
                        continue;
                    }
                    String key2 = measurement2.getKey();
                    double secondPseudorange = measurement2.getValue().pseudorange;
                    if (key2.equals(key1)) {
                        continue;
                    }
                    if (!((firstPseudorange - anamalyThreshold) < secondPseudorange && secondPseudorange < (firstPseudorange + anamalyThreshold))) {
                        continue;
                    }
                    anamalyMeasurementCount++;
                }
                if(anamalyMeasurementCount > maxanamalyMeasurementCount){
                    maxanamalyMeasurementCount = anamalyMeasurementCount;
                    keyPseudorangeHasMax = key1;
                    pseudorangeHasMax = firstPseudorange;
                }
            }

            Iterator iterator = rawMeasurementMap.entrySet().iterator();

            // A zero maximum means fewer than two usable entries or none agreeing, so all pass
            // through unchanged.
            if(0 == maxanamalyMeasurementCount){
                while (iterator.hasNext()) {
                    Map.Entry<String, SatelliteMeasurement> kye = (Map.Entry<String, SatelliteMeasurement>) iterator.next();
                    observation.c.add(kye.getValue());
                }
            } else {
                while (iterator.hasNext()) {
                    Map.Entry<String, SatelliteMeasurement> kye = (Map.Entry<String, SatelliteMeasurement>) iterator.next();
                    // The reference, entries already low accuracy, and those near the reference
                    // are kept; others are marked low accuracy and wrapped. E.g. 2.0e7, 2.2e7 and
                    // 9.0e8 score 1, 1 and 0, so 9.0e8 becomes about 23041.08.
                    if (kye.getKey().equals(keyPseudorangeHasMax) ||
                            kye.getValue().lowAccuracy == 1 ||
                            (pseudorangeHasMax - anamalyThreshold) < kye.getValue().pseudorange && kye.getValue().pseudorange < (pseudorangeHasMax + anamalyThreshold)) {
                        observation.c.add(kye.getValue());
                    } else{
                        SatelliteMeasurement measurement = kye.getValue();
                        measurement.lowAccuracy = 1;
                        measurement.pseudorange = measurement.pseudorange % correctedValue;
                        observation.c.add(measurement);
                    }
                }
            }

            // a bounds the loop in isDfrOutlier.
            observation.a = observation.c.size();
            observation.b = timestampObj;

            // Too many rates far from lastDfr discard the whole epoch after reporting code 100711.
            if (lastDfr != null && isDfrOutlier(observation)) {
                ErrorReporter.report(100711);
                if (SdkConfig.getPlatform() == 8) {
                    Logger2.log("gnssconvert", "mDfr:" + lastDfr);
                }

                return null;
            }
            return observation;
        } else if (SdkConfig.getPlatform() == 8) {
            Logger2.log("gnssconvert", "measurements is null:"
                    + (originMeasurements == null) + ", clok is null:" + (clock == null));
        }
        return null;
    }

    /**
     * week holds the whole seconds of tow; the nanosecond remainder plus biasNanos forms
     * fractionSeconds. E.g. tow 1,500,000,000 and biasNanos 0.7 give leapSeconds + 1 and 0.5 +
     * 0.7e-9.
     */
    public static GnssTimestamp buildTimestamp(long tow, double biasNanos) {
        GnssTimestamp timestamp = new GnssTimestamp();
        long week = TimeUnit.NANOSECONDS.toSeconds(tow);
        timestamp.seconds = leapSeconds + week;
        timestamp.fractionSeconds = (tow - TimeUnit.SECONDS.toNanos(week)) * 1e-9 + biasNanos * 1e-9;
        return timestamp;
    }


    /**
     * 构建一个测量对象
     */
    public static SatelliteMeasurement buildMeasurement(AmapGnssMeasurement measurement, long tow) {
        //状态判断,0 是没有用的信号
        if (measurement.state == 0) {
            return null;
        }

        // Full accuracy needs bit 8 or bit 0x80 of state set; otherwise only the sub-millisecond
        // part of the time difference survives.
        int lowAccuracy = (measurement.state & 8) > 0
                || (measurement.state & 0x80) > 0 ? 0 : 1;
        float carrierFrequency = 0;
        if (measurement.hasCarrierFrequencyHz()) {
            carrierFrequency = measurement.carrierFrequencyHz;
        }

        int curSvid = measurement.svid;
        int constellationType = measurement.constellationType;
        String codeType = measurement.codeType;
        long receivedSvTimeUncertaintyNanos = measurement.receivedSvTimeUncertaintyNanos;
        double pseudorangeRateUncertaintyMetersPerSecond = measurement.pseudorangeRateUncertaintyMetersPerSecond;

        SatelliteSignal signalInfo = new SatelliteSignal(constellationType, carrierFrequency, codeType, curSvid, tow);

        String mSignalCode = signalInfo.getSignalCode();
        // An unknown constellation, a non-positive svid or an unmatched frequency yields "null",
        // and the measurement is dropped.
        if ("null".equals(mSignalCode)) {
            return null;
        }

        double mFrequency = signalInfo.getFrequency();
        String satelliteLabel = signalInfo.getLabel();

        long timeNanos = signalInfo.getTimeNanos() + new Double(measurement.timeOffsetNanos).longValue();

        //转伪距
        long deltaNanos = timeNanos - measurement.receivedSvTimeNanos;

        // Low-accuracy differences keep the part below one millisecond, e.g. 72,345,678 ns becomes
        // 345,678 ns; others are folded into half a day (GLONASS) or half a week of zero to undo
        // rollover between receive and transmit times.
        if (lowAccuracy == 1) {
            deltaNanos -= deltaNanos / millisNanos * millisNanos;
        } else if (measurement.constellationType
                == GnssStatus.CONSTELLATION_GLONASS) {
            if (deltaNanos > dayNanos / 2) {
                deltaNanos -= dayNanos;
            } else if (deltaNanos < -dayNanos / 2) {
                deltaNanos += dayNanos;
            }
        } else {
            if (deltaNanos > weekNanos / 2) {
                deltaNanos -= weekNanos;
            } else if (deltaNanos < -weekNanos / 2) {
                deltaNanos += weekNanos;
            }
        }

        // The factor is light's speed in metres per nanosecond.
        double mPseudorange = deltaNanos * 0.29979245800000004;

        if (lowAccuracy == 1) {
            mPseudorange %= 299792.458;
        }

        double mPseudorangeRate = measurement.pseudorangeRateMetersPerSecond;

        double mAdr = measurement.accumulatedDeltaRangeMeters;

        double mDopplerShift;

        // Rate divided by wavelength c/f; 100 m/s at 1575.42 MHz gives about -525.5 Hz. A zero
        // frequency would divide by zero, so Doppler is 0.
        if (mFrequency != 0) {
            //伪距率除以波长得到多普勒频移
            mDopplerShift = -mPseudorangeRate / (2.99792458E08 / mFrequency);
        } else {
            mDopplerShift = 0;
        }

        double mSignalStrength = measurement.cn0DbHz;

        int mAdrState = measurement.accumulatedDeltaRangeState;

        SatelliteMeasurement sm = new SatelliteMeasurement(satelliteLabel, mSignalCode,
                mPseudorange,
                mSignalStrength,
                mDopplerShift,
                mPseudorangeRate,
                mAdr,
                mFrequency,
                mAdrState,
                pseudorangeRateUncertaintyMetersPerSecond,
                receivedSvTimeUncertaintyNanos);

        sm.lowAccuracy = lowAccuracy;
        sm.status = 0;

        return sm;
    }

    /**
     * 清理缓存
     */
    public static void reset() {
        // After this, batch calls take the clock or timestamp branch until a clock with both
        // biases refills the cache.
        hasBias = false;
        lastFullBiasNanos = -1;
        lastBiasNanos = -1;
        biasOffsetNanos = 0;
        lastDfr = null;
    }

    /**
     * 判断观测值是否异常
     */
    public static boolean isDfrOutlier(GnssObservation observation) {
        // True only when more than two rates are far from lastDfr, more than three measurements
        // exist and fewer than four agree; e.g. 6 with 3 far gives true, 8 with 3 far gives false.
        int largeDfrNum = 0;
        int count = 0;
        boolean isLargeDfrNum = false;
        for (int i = 0; i < observation.a; i++) {
            //与mDfr相差超过1000的视为异常值
            if (Math.abs(observation.c.get(i).pseudorangeRate - lastDfr)
                    > 1000) {
                largeDfrNum++;
            }
            count++;
        }
        if (largeDfrNum > 2 && count > 3) {
            isLargeDfrNum = (count - largeDfrNum) < 4 ? true : false;
        }
        return isLargeDfrNum;
    }
}
