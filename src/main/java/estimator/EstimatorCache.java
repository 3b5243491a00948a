/*
 * Keeps one record per key holding the last seen signal, the timestamp of the last signal change
 * and the last time the key was seen, and persists these records to a file named after the cache
 * and the channel code. The constructor restores the file, and start schedules a task that saves
 * every 60,000 ms when dataReady is set. add and updateAll feed results through putEstimate, which
 * lets the subclass rewrite each result's timestamp. A save first drops stale entries, then trims
 * to the count limit, and then writes one encoded line per entry.
 */
package estimator;

import app.core.ServiceRegistry;
import app.util.Codec;
import app.util.FileUtils2;
import app.util.LocationUtils;
import device.SdkConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import logging.Logger2;
import threading.MainHandler;

/**
 * estimator缓存管理器（基本信息缓存）
 * @param <T> AmapCell, AmapWifi
 *
 */
public abstract class EstimatorCache<T> {
    public String name;
    public boolean started = false;
    public MainHandler handler;
    /**
     * Set when the map has changed since the last save, and cleared by periodicTask once it has
     * saved.
     */
    public boolean dataReady;
    public File storageFile;
    public Map<String, Entry> estimates = new ConcurrentHashMap<String, Entry>();
    public Runnable periodicTask = new Runnable() {

        @Override
        public void run() {
            // The task stops rescheduling only when started is false, and nothing in this class
            // clears started.
            if (!started) {
                return;
            }

            if (dataReady) {
                saveToFile();
                dataReady = false;
            }

            if (handler != null) {
                handler.postDelayed(periodicTask, 60 * 1000);
            }
        }
    };

    public class Entry {
        public int signal;
        public long timestamp;
        public long updateTime;

        public Entry(int signal, long timestamp, long updateTime) {
            this.signal = signal;
            this.timestamp = timestamp;
            this.updateTime = updateTime;
        }
    }

    public EstimatorCache(String name, MainHandler handler) {
        this.handler = handler;
        // A blank name falls back to "unknow", which also becomes the prefix of the file name.
        this.name = LocationUtils.isEmpty(name) ? "unknow" : name;

        try {
            this.storageFile = new File(FileUtils2.getStorageDir(),
                    this.name + "_" + SdkConfig.getChannelCode());
        } catch (Throwable e) {
            Logger2.logThrowable(e);
        }

        restoreFromFile();
    }

    public final void restoreFromFile() {
        List<String> lines = FileUtils2.readLines(storageFile);
        StringBuilder builder = new StringBuilder();
        builder.append("restore from：").append("\n");
        // Each line is decoded and then split as key,signal,timestamp[,updateTime]. A line is
        // skipped if it fails to decode or parse, or if it has fewer than three fields.
        for (String enLine : lines) {
            try {
                String line = Codec.decode(enLine);
                if (line == null)
                    continue;
                builder.append(line);
                builder.append("\n");
                String[] subLine = line.split(",");
                // 至少需要三项
                if (subLine.length < 3)
                    continue;
                long updateTime;
                // Three-field lines have no updateTime, so they take the current tracker time and
                // count as just seen when ages are checked.
                if (subLine.length >= 4) {
                    updateTime = Long.parseLong(subLine[3]);
                } else {
                    updateTime = ServiceRegistry.getTracker().getCurrentTime();
                }
                this.estimates.put(subLine[0],
                        new Entry(Integer.parseInt(subLine[1]), Long.parseLong(subLine[2]), updateTime));
            } catch (Exception e) {
                Logger2.logException(name, e);
            }
        }

        Logger2.logInfo(name, builder.toString());
    }

    public void start() {
        // Repeated calls do not stack tasks: only the first call posts the task, and it removes
        // any pending copy first.
        if (!started) {
            if (handler != null) {
                handler.removeCallbacks(periodicTask);
                handler.postDelayed(periodicTask, 1000 * 60);
            }
            Logger2.logInfo(name, "start");
        }
        started = true;
    }

    public synchronized void add(T result) {
        putEstimate(result, ServiceRegistry.getTracker().getCurrentTime());
    }

    /**
     * Ignores results with a negative timestamp. A new key stores its signal and its adjusted
     * timestamp. A known key with the same signal only refreshes updateTime, stamps the result
     * with the stored timestamp and returns without setting dataReady.
     */
    public final void putEstimate(T result, long currentTime) {
        if (result == null || getTimestamp(result) < 0) {
            return;
        }
        String key = getKey(result);
        Entry estimate = this.estimates.get(key);
        if (estimate == null) {
            // Runs before getTimestamp so that the new entry stores the adjusted value.
            updateTimestamp(result, currentTime, true);
            this.estimates.put(key, new Entry(getSignal(result), getTimestamp(result), currentTime));
        } else {
            estimate.updateTime = currentTime;
            if (isSignalChanged(result, estimate.signal)) {
                updateTimestamp(result, currentTime, true);
                estimate.signal = getSignal(result);
                estimate.timestamp = getTimestamp(result);
            } else {
                // Passing the stored timestamp keeps the result's time at the last signal change.
                updateTimestamp(result, estimate.timestamp, false);
                return;
            }
        }
        this.dataReady = true;
    }

    public synchronized void updateAll(List<T> results) {
        long currentTime = ServiceRegistry.getTracker().getCurrentTime();
        if (results == null) {
            return;
        }
        for (T r : results) {
            putEstimate(r, currentTime);
        }
        // Sets dataReady whenever the map holds at least as many entries as this batch, even if
        // putEstimate changed nothing.
        if (this.estimates.size() >= results.size()) {
            this.dataReady = true;
        }
        int maxNum = getMaxCount() * 2;
        int size = this.estimates.size();
        // If the map grows past twice the limit (over 200 entries for a limit of 100), or the
        // limit is zero or below, the map is rebuilt from this batch alone. The rebuilt entries
        // use the results' current values.
        if (size > maxNum || getMaxCount() <= 0) {
            estimates.clear();
            for (T result : results) {
                estimates.put(getKey(result),
                        new Entry(getSignal(result), getTimestamp(result), currentTime));
            }
            if (getMaxCount() > 0) Logger2.logWarn(name, "estimator reset:" + size);
        }
    }

    public final synchronized void saveToFile() {
        try {
            // Trimming applies only when the limit is positive; otherwise the whole map is
            // written.
            if (getMaxCount() > 0) {
                if (getMaxAge() > 0) {
                    long currentTime = ServiceRegistry.getTracker().getCurrentTime();
                    Iterator<Map.Entry<String, Entry>> iterator = this.estimates.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Entry> next = iterator.next();
                        long timeDiff = currentTime - this.estimates.get(next.getKey()).updateTime;
                        if (timeDiff > getMaxAge()) {
                            iterator.remove();
                        }
                    }
                }
                int size = this.estimates.size();
                // If the map is still over the limit, keys are sorted by updateTime with the
                // newest first, and every key from index getMaxCount onward is removed. For
                // example, 130 entries with a limit of 100 lose the 30 least recently seen.
                if (size > getMaxCount()) {
                    try {
                        List<String> keys = new ArrayList<String>(this.estimates.keySet());
                        Collections.sort(keys, new Comparator<String>() {

                            @Override
                            public int compare(String key1, String key2) {
                                return Long.compare(estimates.get(key2).updateTime, estimates.get(key1).updateTime);
                            }

                        });
                        int index = getMaxCount();
                        while (index < keys.size()) {
                            this.estimates.remove(keys.get(index));
                            index++;
                        }
                        Logger2.logInfo(name, "del estimator surpass num:" + (size - this.estimates.size()));
                    } catch (Exception e) {
                        Logger2.logException(name, e);
                    }
                }
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Entry> entry : this.estimates.entrySet()) {
                String line = entry.getKey() + "," + entry.getValue().signal + ","
                        + entry.getValue().timestamp + "," + entry.getValue().updateTime;
                line = Codec.encode(line);
                builder.append(line).append("\n");
            }
            String contents = builder.toString();
            // An empty map produces no text, so the existing file is left unchanged.
            if (!LocationUtils.isEmpty(contents))
                FileUtils2.writeString(contents, this.storageFile, false);
        } catch (Exception e) {
            Logger2.logException(name, e);
        }
    }

    public abstract int getMaxCount();

    public abstract long getMaxAge();

    public abstract String getKey(T result);

    public abstract int getSignal(T result);

    public abstract long getTimestamp(T result);

    /**
     * change is true for a new or changed signal, and then currentTime is the current time.
     * Otherwise currentTime is the entry's stored timestamp.
     */
    public abstract void updateTimestamp(T result, long currentTime, boolean change);

    public abstract boolean isSignalChanged(T result, int signal);
}
