/*
 * Runs one soft-solve round per request: it gates on network type and a minimum interval, picks
 * the engine mode from CallerexConfig.algoType, and calls CallerexFixEngine. It then reports the
 * status, the logs and the merge RGM snapshot, and passes any location to the request's callback.
 * The public fields keep state across calls: lastRequestTime and lastLocation drive the throttle,
 * goodRoundCount counts strong epochs for mode 6, and cloudFlag holds the latest request's flag.
 * None of these fields is synchronised.
 */
package app.callerex;

import callerex.CallerexFixEngine;
import callerex.CallerexResult;
import app.core.ServiceRegistry;
import app.gnss.report.GnssReporter;
import app.listener.ListenerRegistry;
import app.util.StreamUtils;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapMergeSoftRgm;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.util.CloudSdkUtils;
import device.SdkConfig;
import logging.Logger2;

import java.util.List;

/**
 * 软解结果上报器——处理软解请求并上报结果与状态。
 */
public class CallerexSoftReporter {

    public long lastRequestTime;
    public boolean cloudFlag = false;
    public AmapLocation lastLocation;
    /**
     * Counts consecutive requests whose newest event had at least 10 good measurements; a weaker
     * epoch resets it to 0.
     */
    public int goodRoundCount = 0;

    /**
     * 处理软解请求。
     */
    public void handleRequest(AlgoRequest request) {
        if (SdkConfig.getNetworkType() < 26) {
            return;
        }

        long currentTime = ServiceRegistry.getTracker().now();

        // 已有定位结果且距上次请求未超过间隔，跳过
        if (lastLocation != null && currentTime - lastRequestTime < CallerexConfig.distanceLimit) {
            return;
        }

        // Set before the event check, so an empty request still uses up the interval. Throttling
        // starts only after a location has been delivered, since lastLocation is set only when a
        // callback fires.
        lastRequestTime = currentTime;

        try {
            List<AmapGnssMeasurementsEvent> events = request.getMeasurementEvents();
            if (events == null || events.size() <= 0) {
                return;
            }

            CloudSdkUtils.a("request_callerex_soft_count");

            AmapLocation lastStatistics = request.getLastStatistics();
            AmapLocation lastSoft = request.getLastSoft();
            cloudFlag = request.getCloudFlag();

            int algoType = CallerexConfig.algoType;

            // 算法类型6的特殊处理
            if (algoType == 6) {
                // Mode 6 runs only after five strong epochs in a row: counts 1 to 4 use mode 4,
                // the fifth switches to 6, and one weak epoch drops back to 4.
                updateGoodRounds(events);
                if (goodRoundCount < 5) {
                    algoType = 4;
                } else {
                    algoType = CallerexConfig.algoType;
                }
            }

            // 调用软解引擎
            CallerexResult result = CallerexFixEngine.computeFixByMode(
                    algoType, lastRequestTime, events, lastStatistics, lastSoft, cloudFlag);
            if (result == null) {
                return;
            }

            // 上报定位状态，并判断是否为致命性错误
            CallerexFixEngine.reportStatusWithFlag(result.status, cloudFlag);
            boolean isErrorStatus = CallerexFixEngine.isFatalStatus(result.status);

            // 日志上报
            int logLevel = CallerexConfig.sLogLevel;
            // Level 0 reports only fatal statuses; level 2 or a fatal status also attaches the raw
            // events.
            if (logLevel != 0 || isErrorStatus) {
                boolean sourceGnssEvents = logLevel == 2
                        || isErrorStatus;
                List<AmapGnssMeasurementsEvent> statusInfo =
                        sourceGnssEvents ? events : null;
                AmapLocation lastHard = (result.fixType == 1) ? lastSoft : null;

                GnssReporter.reportGnssStatus(currentTime, result, statusInfo,
                        cloudFlag, lastStatistics, request.getReportData(), request.getReportInfo(), lastHard);
            }

            // 上报 mergeSoftRgm
            reportMergeSoftRgm();

            // Status and merge data have already been reported even without a location; the code
            // report and the callback need one.
            if (result.location == null) {
                return;
            }

            // 上报错误码
            CallerexFixEngine.reportCode(result.code, cloudFlag);

            // 提交结果给回调
            LocationCallback callback = request.getCallback();
            if (callback != null) {
                CloudSdkUtils.a("callerex_soft_count");

                // On platform 8 the location carries the unix time and tick time of the newest
                // event.
                if (SdkConfig.getPlatform() == 8) {
                    result.location.putOptAttr("eventUnixTime",
                            request.getMeasurementEvents().get(request.getMeasurementEvents().size() - 1).unixTimeMillis);
                    result.location.putOptAttr("eventTickTime",
                            request.getMeasurementEvents().get(request.getMeasurementEvents().size() - 1).tickTime);
                }

                result.location.putOptAttr("softGnssType", 1);
                callback.onLocation(-1, result.location);

                lastLocation = result.location;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed; lastRequestTime stays advanced and lastLocation
            // stays unchanged.
            Logger2.error("gnssalgo", e);
        }
    }

    /**
     * 上报 MergeSoftRgm 数据。
     */
    public final void reportMergeSoftRgm() {
        if (ListenerRegistry.getListener() == null) {
            return;
        }

        try {
            AmapMergeSoftRgm mergeSoftRgm = new AmapMergeSoftRgm(CallerexFixEngine.rtkSolution);
            if (mergeSoftRgm.valid && mergeSoftRgm.satNum > 0) {
                byte[] data = StreamUtils.serialize(mergeSoftRgm);
                if (data != null) {
                    // Payloads of 520192 bytes or more are dropped with a warning.
                    if (data.length < 520192) {
                        ListenerRegistry.getListener().report("merge_soft_rgm", -1L, -1L, data);
                    } else {
                        Logger2.warn("gnssalgo", "onDataReport transfer too much data, size:" + data.length);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("gnssalgo", e);
        }
    }

    /**
     * 更新好轮次计数（用于算法类型6）。
     */
    public final void updateGoodRounds(List<AmapGnssMeasurementsEvent> events) {
        AmapGnssMeasurementsEvent event = events.get(events.size() - 1);
        int goodSats = countGoodMeasurements(event.measurementList, event.clock);
        // A -1 from the counter counts as weak and resets the run.
        goodRoundCount = (goodSats >= 10) ? goodRoundCount + 1 : 0;
    }

    /**
     * 统计满足状态、载噪比和测距不确定度条件的观测量数量。
     */
    public final int countGoodMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
        // Returns -1, not 0, when the network type is below 26, an input is null, or the clock
        // lacks full-bias or bias values.
        if (SdkConfig.getNetworkType() < 26 || measurements == null || clock == null ||
                !clock.hasFullBiasNanos() || !clock.hasBiasNanos()) {
            return -1;
        }

        int count = 0;
        for (AmapGnssMeasurement m : measurements) {
            // A measurement counts when state has bit 8 or 0x80 set, cn0DbHz exceeds 20, and its
            // time uncertainty scaled by light speed per nanosecond is under 50 m: 100 ns gives
            // about 30 m and passes, while 200 ns gives about 60 m and fails.
            if (((m.state & 8) <= 0 &&
                    (m.state & 0x80) <= 0) ||
                    !(m.cn0DbHz > 20.0) ||
                    !(m.receivedSvTimeUncertaintyNanos * 2.99792458E08 * 1e-09 <
                            50.0)) {
                continue;
            }
            count++;
        }
        return count;
    }
}
