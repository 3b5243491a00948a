/*
 * Samples GNSS and positioning state and sends it as a '#'-delimited text report through
 * ErrorReporter, and in some scenes asks the GNSS engine to reset. start registers SatelliteStats
 * for satellite callbacks and posts lossCheckTask on the handler. Each run reads the latest
 * satellite counts, classifies them with computeIodState and appends device, scene and match
 * fields. It then reposts itself every checkIntervalMs while started is true. stop removes the
 * pending task and the listener, and NmeaBuffer groups GSV sentences by timestamp behind a lock.
 */
package app.geo;

import com.amap.location.support.bean.gnss.AmapSatellite;

import app.core.ServiceRegistry;
import app.listener.ListenerRegistry;
import app.location2.LocationState;
import cloud.CloudConfig;
import gnss.NmeaListener;
import gnss.SatelliteListener;
import location.guard.GuardResult;
import location.guard.LocationGuard;
import logging.Logger2;
import report.ErrorReporter;
import signal.SignalQuality;
import algo.AlgoContext;
import worker.MainHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class GnssLossDetector {
    public MainHandler handler;
    public boolean started = false;
    public long startTime;
    public int sentenceCount;
    /**
     * The field is static, so a change applies to every detector on its next repost.
     */
    public static int checkIntervalMs = 60 * 1000;

    public NmeaBuffer nmeaListener = new NmeaBuffer();
    public SatelliteStats satelliteListener = new SatelliteStats();

    public GnssLossDetector(AlgoContext ctx) {
        handler = ServiceRegistry.getSession().createHandler(ctx, null);
    }

    public void start() {
        // Repeated start calls while running do nothing, and startTime plus sentenceCount identify
        // one run in each report header.
        if (!started) {
            startTime = ServiceRegistry.getTracker().currentTime();
            sentenceCount = 0;
            ServiceRegistry.getPositioner().getGnss().addSatelliteListener(satelliteListener, handler.looper());
            int delay = computeStartDelay();
            // The first check runs at once when computeStartDelay is negative and after 2 seconds
            // otherwise, so the level value itself is not the delay. Removing the task first keeps
            // a single check pending.
            handler.removeTask(lossCheckTask);
            handler.postDelayed(lossCheckTask, delay < 0 ? 0 : 2000);
            Logger2.debug("gnssloss", "gnss gpsloss start: " + startTime);
        }
        started = true;
    }

    public void stop() {
        if (started) {
            handler.removeTask(lossCheckTask);
            ServiceRegistry.getPositioner().getGnss().removeSatelliteListener(satelliteListener);
            Logger2.debug("gnssloss", "gnss gpsloss stop: " + startTime);
        }
        started = false;
    }

    /**
     * Comma-joins the values with no trailing comma, so {1,8,6,2,0} gives "1,8,6,2,0", and null or
     * empty input gives an empty string.
     */
    public static String joinInts(int[] array) {
        if (array == null || array.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            sb.append(array[i]);
            if (i < array.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static class SatelliteStats implements SatelliteListener {
        public long updateTime = 0;
        public List<AmapSatellite> satellites;

        @Override
        public void onSatelliteChanged(int satelliteCount, float avgCn0, List<AmapSatellite> satellites) {
            updateTime = ServiceRegistry.getTracker().currentTime();
            this.satellites = satellites;
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onFirstFix(int timeMs) {
        }

        /**
         * Counts of the last satellite report, all zero if it is older than 5 seconds:
         * [0] 1 if any satellite is used in fix, else -1; [1] satellites; [2] with cn0 above 0;
         * [3] with cn0 above 20; [4] used in fix.
         */
        public int[] getSatelliteStats() {
            int[] stats = new int[5];
            // Reads the field once, so a list stored by onSatelliteChanged during the count does
            // not switch lists mid-loop.
            List<AmapSatellite> satellites = this.satellites;

            if (ServiceRegistry.getTracker().currentTime() - updateTime < 5000 && satellites != null) {
                try {
                    // -1 marks a fresh report with no satellite used in fix. This keeps it apart
                    // from 0, which means stale or absent data.
                    stats[0] = -1;
                    for (AmapSatellite satellite : satellites) {
                        if (satellite == null) {
                            continue;
                        }

                        stats[1]++;

                        // A satellite above 20 counts in both [2] and [3], so cn0 values 0, 15 and
                        // 25 give [1]=3, [2]=2 and [3]=1.
                        if (satellite.getCn0() > 0.0) {
                            stats[2]++;
                            if (satellite.getCn0() > 20.0) {
                                stats[3]++;
                            }
                        }

                        if (satellite.isUsedInFix()) {
                            stats[0] = 1;
                            stats[4]++;
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error("gnssloss", ex);
                }
            }
            return stats;
        }

    }

    /**
     * Collects the GSV sentences of one NMEA timestamp in pendingSentences. When a sentence with a
     * different timestamp arrives, that batch is copied into currentSentences under the write
     * lock, lastGsvTime is stamped and a new batch starts. pendingSentences itself is changed
     * outside the lock.
     */
    public static class NmeaBuffer implements NmeaListener {
        public long lastTimestamp = 0;
        public long lastGsvTime = 0;
        public List<String> currentSentences = new ArrayList<>();
        public List<String> pendingSentences = new ArrayList<>();
        public ReentrantReadWriteLock sentenceLock = new ReentrantReadWriteLock();

        @Override
        public void onNmeaReceived(long timestamp, String str) {
            if (str == null || !str.contains("GSV")) {
                return;
            }

            // Because lastTimestamp starts at 0, the first GSV sentence with a nonzero timestamp
            // publishes an empty batch.
            if (timestamp != lastTimestamp) {
                sentenceLock.writeLock().lock();
                try {
                    lastGsvTime = ServiceRegistry.getTracker().currentTime();
                    currentSentences.clear();
                    currentSentences.addAll(pendingSentences);
                } finally {
                    sentenceLock.writeLock().unlock();
                }

                pendingSentences.clear();
            }

            lastTimestamp = timestamp;
            pendingSentences.add(str);
        }
    }

    /**
     * Returns -1, -2 or -3 for the first failing check, in the order GNSS unavailable, GPS
     * disabled, GNSS not started. Otherwise it returns the SignalQuality level plus 10, or 0 when
     * the level is -1, so level 3 gives 13. run gathers details only when the result is 0 or more.
     */
    public final int computeStartDelay() {
        if (!ServiceRegistry.getPositioner().getGnss().isAvailable()) {
            return -1;
        }

        if (!ServiceRegistry.getPositioner().getDeviceState().isGpsEnabled()) {
            return -2;
        }

        if (!ServiceRegistry.getPositioner().getGnss().isStarted()) {
            return -3;
        }

        return SignalQuality.getLevel() != -1 ? SignalQuality.getLevel() + 10 : 0;
    }

    public Runnable lossCheckTask = new Runnable() {
        // These fields belong to the single task object, so they persist across stop and start.
        private byte lastLinkType;
        private long lastResetTime;

        @Override
        public void run() {
            long currentTime = ServiceRegistry.getTracker().currentTime();
            int delay = computeStartDelay();
            StringBuffer sb = new StringBuffer();
            // The header is "v3#code#startTime_count#", and the count is post-incremented, so the
            // first run after start writes 0. When the code is negative the report ends after this
            // header.
            sb.append("v3").append("#").append(delay).append("#")
                    .append(startTime).append("_").append(sentenceCount++).append("#");

            if (delay >= 0) {
                int[] satStatistics = satelliteListener.getSatelliteStats();
                int iodState = computeIodState(satStatistics);
                int state = LocationState.getSceneType();
                GuardResult guardResult = LocationGuard.getInstance().getResult();
                boolean moving = LocationGuard.getInstance().isMoving();
                // -1 stands for no match result. Link type 2 is what the JSON reports as
                // matchTunnel, and leaving it drives the first reset branch.
                byte linkType = LocationState.getMatchResult() != null ? LocationState.getMatchResult().getLinkType() : -1;
                sb.append(ServiceRegistry.getPositioner().getDeviceState().getStatusCode()).append(",").append(state)
                        .append(",").append(LocationState.isAppForeground() ? 1 : 0)
                        .append(",").append(ServiceRegistry.getPositioner().getDeviceState().isActive() ? 1 : 0)
                        .append(",").append(ServiceRegistry.getPositioner().getDeviceState().isLocationEnabled() ? 1 : 0)
                        .append(",").append(guardResult != null ? guardResult.toSummary() : "0")
                        .append(",").append(iodState).append(",").append(LocationState.getIoDevice())
                        .append(",").append(LocationState.getIoDetail()).append("#")
                        .append(joinInts(satelliteListener.getSatelliteStats()));
                // Road class, seconds since LocationState's timestamp, moving flag, tracker
                // status, link type and form way follow, each separated by '#', with -1 where
                // there is no match result.
                sb.append("#").append(LocationState.getMatchResult() != null ? LocationState.getMatchResult().getRoadClass() : -1)
                        .append("#").append((currentTime - LocationState.getTimestamp()) / 1000).append("#")
                        .append(moving ? 1 : 0).append("#").append(ServiceRegistry.getTracker().getStatus())
                        .append("#").append(linkType)
                        .append("#").append(LocationState.getMatchResult() != null ? LocationState.getMatchResult().getFormWay() : -1)
                        .append("#");
                try {
                    sb.append(new JSONObject().put("matchTunnel", LocationState.getMatchResult() != null && LocationState.getMatchResult().getLinkType() == 2).put("networktrace", moving)
                            .put("satelliteinfo", iodState).put("foreground", LocationState.isAppForeground()).put("locationOn", ServiceRegistry.getPositioner().getDeviceState().isLocationEnabled()).put("permissionOn", ServiceRegistry.getPositioner().getDeviceState().hasLocationPermission()).put("sensor", ServiceRegistry.getSensorAdapter().toSummary(currentTime)).toString());
                } catch (Exception ex) {
                    // -1 takes the JSON's place so the field positions stay the same.
                    Logger2.reportError(ex);
                    sb.append("-1");
                }
                sb.append("#");
                if (linkType != 2 && (state == 5 || state == 6 || state == 7 || state == 11)) {
                    try {
                        String info = null;

                        // When the previous run was on link type 2 and this one is not, the GNSS
                        // is reset if cloud key engnssresetup is 1. If engnssresetall is 1, a
                        // gnssreset_all event goes to the registered listener instead of a direct
                        // reset. This branch has no cooldown.
                        if (lastLinkType == 2) {
                            if (CloudConfig.getInstance().getInt("engnssresetup", 0) == 1) {
                                if (CloudConfig.getInstance().getInt("engnssresetall", 0) == 1) {
                                    ListenerRegistry.getListener().onEvent("gnssreset_all", 0L, 0L, null);
                                } else {
                                    ServiceRegistry.getPositioner().getGnss().reset();
                                }
                                lastResetTime = currentTime;
                                info = "reset gps as come out from tunnel";
                            }
                        } else if (iodState == 2 && sentenceCount > 1 && currentTime - lastResetTime > 5 * 60 * 1000 && CloudConfig.getInstance().getInt("engnssresetcn", 0) == 1) {
                            if (CloudConfig.getInstance().getInt("engnssresetall", 0) == 1) {
                                ListenerRegistry.getListener().onEvent("gnssreset_all", 0L, 0L, null);
                            } else {
                                ServiceRegistry.getPositioner().getGnss().reset();
                            }
                            lastResetTime = currentTime;
                            info = "reset gps as iod 2";
                        }

                        if (info != null) {
                            Logger2.info("gnssloss", info);
                        }
                    } catch (Exception ex) {
                        Logger2.reportError(ex);
                    }
                }
                // Updated only when details were gathered, so a run with a negative code keeps the
                // earlier link type for the next comparison.
                lastLinkType = linkType;
            }

            ErrorReporter.report(110133, sb.toString().getBytes());
            // Reposting only while started lets stop end the chain even if this run was already
            // executing.
            if (handler != null && started) {
                handler.postDelayed(lossCheckTask, checkIntervalMs);
            }
        }
    };

    /**
     * Maps the getSatelliteStats counts to a class: 0 for stale or no data, 1 for a satellite used
     * in fix, 2 for no satellites, 3 for none above cn0 0, 4 for fewer than 3 above 20, and 5
     * otherwise. For example, {-1,8,6,2,0} gives 4.
     */
    public final int computeIodState(int[] statistics) {
        int state = statistics[0];

        if (state == 0) {
            return 0;
        } else if (state == 1) {
            return 1;
        }


        if (statistics[1] == 0) {
            return 2;
        } else if (statistics[2] == 0) {
            return 3;
        } else if (statistics[3] < 3) {
            return 4;
        }

        return 5;
    }
}
