/*
 * Runs offline positioning for a scan. locate looks up the cached cell status, builds a Wi-Fi
 * batch, optionally queries OfflineQuery, logs the attempt, saves the scan into the caches and
 * filters the result. correct builds the same cell and Wi-Fi data to check an external location
 * through LocationCorrector. On platform 8, start creates a worker thread whose handler, once
 * ready, receives the saves; stop clears that handler so later saves run on the caller's thread.
 * The downloader follows start, pause, resume and stop.
 */
package offline2;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;

import app.core.ServiceRegistry;
import app.log.StatReporter;
import app.signal2.CellCollector;
import device.SdkConfig;
import locate.LocateUtil;
import locate.LocationFormatter;
import logging.Logger2;
import offline.OfflineDownloader;
import record.LocationStatus;
import record.RecordBatch;
import record.ScanRecord2;
import settings.LocateConfig;
import settings.NetworkLocator;
import settings.Settings;
import store.CacheStore;
import algo.AlgoContext;
import worker.AlgoThread;
import worker.LooperCallback;
import worker.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OfflineLocator {
    /**
     * Created in the constructor, so the lifecycle methods use it without a null check.
     */
    public OfflineDownloader helper;
    /**
     * Number of saves since the last CacheStore flush.
     */
    public int updateCount = 0;
    public LocateConfig config;
    public Settings options;
    public AlgoThread trainTask;
    /**
     * Set only from the worker thread's onPrepared on platform 8 and cleared by stop. While it is
     * null, locate saves inline.
     */
    public MainHandler handler;
    public WifiRssiComparator wifiComparator = new WifiRssiComparator();

    /**
     * mode is passed on as the Wi-Fi detect count and also selects the filter. With cache true no
     * lookup runs: the scan is only logged and saved, and null is returned. Any throwable gives
     * null.
     */
    public AmapLocationNetwork locate(AmapFps fps, int mode, boolean cache) {
        try {
            final LocationStatus loc = this.queryCache(fps);

            final RecordBatch wifiSegs = this.buildWifiInfo(fps);
            // query
            AmapLocationNetwork result = null;
            if (!cache) {
                result = OfflineQuery.locateOffline(loc, wifiSegs, mode);
            }

            // trace
            String log = "locoff:" + this.buildLogString(fps, result, wifiSegs, loc, mode, cache);
            Logger2.info("offcore", log);
            // The trace always goes to the local log, but reaches StatReporter only while options
            // report active.
            if (this.options.isActive()) {
                StatReporter.write(100524, log.getBytes());
            }

            // On platform 8 with a ready handler, the cache writes move to the worker thread.
            // Otherwise they run here before the method returns.
            if (SdkConfig.getPlatform() == 8 && this.handler != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OfflineLocator.recordLocation(OfflineLocator.this, loc, wifiSegs);
                    }
                });
            } else {
                this.save(loc, wifiSegs);
            }
            // mode > 0 turns on the stricter positive filter.
            return this.filterNetwork(mode > 0, result);
        } catch (Throwable e) {
            Logger2.error("offcore", e);
            return null;
        }
    }

    //positive状态时，满足条件的认定为好定位
    public final AmapLocationNetwork filterNetwork(boolean positive, AmapLocationNetwork loc) {
        if (loc == null) {
            return null;
        }

        if (positive) {
            if (!"file".equals(loc.getType())) {
                StatReporter.close(100035);
                return loc;
            }

            StatReporter.close(100507);
            return null;
        } else {
            StatReporter.close(100036);
            return loc;
        }
    }

    /**
     * Caches the cell and Wi-Fi data, adds the cell to CellCollector, and flushes CacheStore on
     * every 21st call: the count reaches 21, exceeds 20, flushes and resets to 0.
     */
    public final void save(LocationStatus status, RecordBatch segs) {
        LocationCorrector.cacheCell(status);
        LocationCorrector.cacheWifi(segs);
        CellCollector.getInstance().add(status);
        this.updateCount++;
        if (this.updateCount > 20) {
            CacheStore.getInstance().flush();
            this.updateCount = 0;
        }
    }

    /**
     * Produces "utc;mode;cache;{cells};location;records;status". Only cells that are both newApi
     * and main are included, and any exception yields an empty string.
     */
    public final String buildLogString(AmapFps fps, AmapLocationNetwork loc, RecordBatch segs, LocationStatus status, int mode, boolean cache) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(ServiceRegistry.getTracker().getUtcTime()).append(";");
            sb.append(mode).append(";");
            sb.append(cache).append(";");
            //add cell info with 'new api'
            sb.append("{");
            for (AmapCell cell : fps.cells) {
                if (cell.newApi && cell.main) {//only log main cell
                    sb.append(cell.toString());
                }
            }
            sb.append("};");
            sb.append(LocationFormatter.format(loc)).append(";");
            sb.append(segs.records.toString()).append(";");
            sb.append(status.toString());
            return sb.toString();
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        return "";
    }

    /**
     * collectWifis must run first. It fills segs.records and returns the comma-separated keys that
     * fillWifis receives along with segs.
     */
    public final RecordBatch buildWifiInfo(AmapFps fps) {
        RecordBatch segs = new RecordBatch();
        String detail = this.collectWifis(fps, segs);
        CacheStore.getInstance().fillWifis(detail, segs);
        return segs;
    }

    public final String collectWifis(AmapFps fps, RecordBatch segs) {
        StringBuilder detail = new StringBuilder();
        int cut;
        if (fps.wifis.size() > 0) {
            List<AmapWifi> slice = new ArrayList<>();
            for (AmapWifi wifi : fps.wifis) {
                if (wifi != null) {
                    // Age in whole seconds since the access point was last updated. Entries at
                    // least getPriority() seconds old are skipped.
                    int interval = (int)((ServiceRegistry.getTracker().getUtcTime() - wifi.lastUpdateUtcMills) / 1000);
                    // store period is long, just refuse to use it
                    if (NetworkLocator.getInstance().getPriority() <= interval) {
                        continue;
                    }
                    slice.add(wifi);
                }
            }

            // Sorting strongest signal first means the 30-entry cap keeps the strongest access
            // points.
            Collections.sort(slice, this.wifiComparator);
            cut = Math.min(slice.size(), 30);
            // size counts entries kept after the age filter and the cap, including any later
            // skipped for an unparsable MAC, so it can exceed the number of records.
            segs.size = cut;
            boolean start = true;
            int i = 0;

            ScanRecord2 seg;
            for (; i < cut; i++) {
                AmapWifi wifi = slice.get(i);
                if (wifi != null) {
                    long start_ts = LocateUtil.macToLong(wifi.mac);
                    // A MAC that macToLong maps to -1 is left out of both the detail string and
                    // the records.
                    if (start_ts != -1L) {
                        // 组合 scanResultBSSDetail
                        if (start) {
                            start = false;
                        } else {
                            detail.append(',');
                        }

                        // Keys are joined by commas with none before the first, so keys 12 and 34
                        // give "12,34".
                        detail.append(start_ts);
                        seg = new ScanRecord2();
                        seg.startTime = start_ts;
                        seg.endTime = wifi.mac;
                        seg.count = wifi.rssi;
                        // Records are keyed by the MAC number. A repeated MAC is appended to
                        // detail again and put again under the same key.
                        segs.records.put(Long.valueOf(start_ts), seg);
                    }
                }
            }
        }

        return detail.toString();
    }

    /**
     * Builds the scan's cell key, converts it to a numeric id, and fetches the cached status using
     * both.
     */
    public final LocationStatus queryCache(AmapFps input) {
        String scene_id = LocateUtil.buildCellKey(input);
        long scene_exp_time = LocateUtil.cellKeyToId(scene_id);
        return CacheStore.getInstance().findCell(scene_id, scene_exp_time);
    }

    /**
     * Static helper so the onPrepared callback can store the handler; returns the handler.
     */
    public static MainHandler setHandler(OfflineLocator offlineLocator, MainHandler handler) {
        offlineLocator.handler = handler;
        return handler;
    }

    /**
     * Static helper that the posted Runnable uses to call save.
     */
    public static void recordLocation(OfflineLocator offlineLocator, LocationStatus status, RecordBatch segs) {
        offlineLocator.save(status, segs);
    }

    /**
     * Skipped when options is null or the location's accuracy exceeds options.getLimit(). With a
     * limit of 100, accuracy 150 is skipped but 100 is checked.
     */
    public void correct(AmapFps input, AmapLocationNetwork loc, String loc_source) {
        if (loc != null && this.options != null && loc.getAccuracy() <= this.options.getLimit()) {
            LocationStatus status = this.queryCache(input);
            RecordBatch segs = this.buildWifiInfo(input);
            LocationCorrector.correctLocation(this.config, status, segs, loc, loc_source);
        }
    }

    /**
     * The downloader always starts. On platform 8 a worker thread also starts, and its handler is
     * set only when onPrepared fires, so early locate calls save inline.
     */
    public void start() {
        this.helper.startDownloader();
        if (SdkConfig.getPlatform() == 8) {
            LooperCallback train = new LooperCallback() {
                @Override
                public void onPrepared(AlgoContext context) {
                    setHandler(OfflineLocator.this, ServiceRegistry.getSession().createHandler(context, null));
                }
            };
            this.trainTask = ServiceRegistry.getSession().createThread("offlineTrainLocatioin", 10, train);
            this.trainTask.start();
        }
    }

    public void pause() {
        this.helper.pause();
    }

    public void resume() {
        this.helper.resume();
    }

    /**
     * Removes pending posts and nulls the handler so later saves run inline, then quits the
     * worker; trainTask keeps its reference.
     */
    public void stop() {
        this.helper.stop();
        if (SdkConfig.getPlatform() == 8) {
            if (this.handler != null) {
                this.handler.removeAll(null);
                this.handler = null;
            }

            if (this.trainTask != null) {
                this.trainTask.quit();
            }
        }
    }

    /**
     * Stores the settings and builds the downloader from them.
     */
    public OfflineLocator(LocateConfig config, Settings options) {
        this.config = config;
        this.options = options;
        this.helper = new OfflineDownloader(config, options);
    }


    /**
     * Orders access points by descending RSSI, so -40 comes before -70. The raw Comparator casts
     * both arguments, so it only works on lists of AmapWifi.
     */
    public static class WifiRssiComparator implements Comparator {
        public WifiRssiComparator() {
        }

        public int compareRssi(AmapWifi wifi1, AmapWifi wifi2) {
            return Integer.compare(wifi2.rssi, wifi1.rssi);
        }

        @Override
        public int compare(Object x0, Object x1) {
            return this.compareRssi((AmapWifi)x0, (AmapWifi)x1);
        }
    }
}
