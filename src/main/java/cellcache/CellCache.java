/*
 * Keeps, for cell towers and for Wi-Fi access points, each key's last signal and when that signal
 * last changed, and reports it as a signed age. An update passes a batch to fillRecords, which
 * builds the next map inside the spare map. The two maps are then swapped and the old one cleared,
 * so only keys in the latest batch survive. primaryLock guards the cell pair of maps and
 * secondaryLock the Wi-Fi pair.
 */
package cellcache;

import app.core.ServiceRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CellCache {

    public static Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully built
     * object.
     */
    public static volatile CellCache instance;

    public Object primaryLock = new Object();
    public Object secondaryLock = new Object();

    public Map<Long, CacheRecord> cellCache = new HashMap<>();
    public Map<Long, CacheRecord> spareCellCache = new HashMap<>();
    public Map<Long, CacheRecord> wifiCache = new HashMap<>();
    public Map<Long, CacheRecord> spareWifiCache = new HashMap<>();

    public static CellCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CellCache();
                }
            }
        }
        return instance;
    }

    public static long currentTime() {
        return ServiceRegistry.getTracker().getCurrentTime();
    }

    public short getCellSignal(long key) {
        synchronized (primaryLock) {
            return computeSignal(cellCache, key);
        }
    }

    /**
     * Returns 0 for an unknown key. Otherwise it returns the time since the record's signal last
     * changed, divided by 1000 and clamped to 1..32767. The result is positive for records marked
     * fresh and negative for the rest. Example: 5,400 elapsed gives 5 or -5. An elapsed time of
     * 300, or a record time ahead of the clock, gives 1 or -1.
     */
    public final short computeSignal(Map<Long, CacheRecord> cachedRecords, long key) {
        synchronized (cachedRecords) {
            CacheRecord matchedRecord = cachedRecords.get(key);
            if (matchedRecord == null) {
                return 0;
            }
            long millis = Math.max(1, Math.min(Short.MAX_VALUE, (currentTime() - matchedRecord.time) / 1000));
            return matchedRecord.fresh ? (short) millis : (short) -millis;
        }
    }

    public void updateCells(List<CellSample> cellSamples) {
        if (cellSamples == null || cellSamples.isEmpty()) {
            return;
        }
        // The spare map is empty on entry because each swap clears the map that becomes the new
        // spare. The swap then shows the whole new state at once, under the lock.
        synchronized (primaryLock) {
            Map<Long, CacheRecord> tmp;
            fillRecords(cellSamples, cellCache, spareCellCache);
            tmp = cellCache;
            cellCache = spareCellCache;
            spareCellCache = tmp;
            tmp.clear();
        }
    }

    public final void fillRecords(List<CellSample> cellSamples, Map<Long, CacheRecord> primaryCache, Map<Long, CacheRecord> spareCache) {
        long currentTime = currentTime();
        Iterator<CellSample> iterator;
        // An empty active map, on the first batch or after clearAll, gives nothing to compare
        // against. So every record is marked not fresh and takes the sample's timestamp.
        if (primaryCache.size() == 0) {
            iterator = cellSamples.iterator();
            while (iterator.hasNext()) {
                CellSample next = iterator.next();
                CacheRecord cacheRecord = new CacheRecord();
                cacheRecord.signal = next.getSignal();
                cacheRecord.time = next.getTimestamp();
                cacheRecord.fresh = false;
                spareCache.put(next.getKey(), cacheRecord);
            }
        } else {
            iterator = cellSamples.iterator();
            while (iterator.hasNext()) {
                CellSample next = iterator.next();
                long key = next.getKey();
                // A known key with the same signal reuses its existing record, keeping the earlier
                // time and flag, so its age keeps counting from the last change. New keys and
                // changed signals restart the age at the sample timestamp and are marked fresh.
                CacheRecord angleImpl = primaryCache.get(key);
                if (angleImpl == null) {
                    angleImpl = new CacheRecord();
                    angleImpl.signal = next.getSignal();
                    angleImpl.time = next.getTimestamp();
                    angleImpl.fresh = true;
                } else if (angleImpl.signal != next.getSignal()) {
                    angleImpl.signal = next.getSignal();
                    angleImpl.time = next.getTimestamp();
                    angleImpl.fresh = true;
                }
                spareCache.put(key, angleImpl);
            }
        }
    }

    public short getWifiSignal(long key) {
        synchronized (secondaryLock) {
            return computeSignal(wifiCache, key);
        }
    }

    /**
     * Clears only the active maps, so the next update finds them empty and marks every record not
     * fresh.
     */
    public void clearAll() {
        synchronized (primaryLock) {
            cellCache.clear();
        }
        synchronized (secondaryLock) {
            wifiCache.clear();
        }
    }

    public void updateWifis(List<CellSample> cellSamples) {
        if (cellSamples == null || cellSamples.isEmpty()) {
            return;
        }
        synchronized (secondaryLock) {
            Map<Long, CacheRecord> tmp;
            fillRecords(cellSamples, wifiCache, spareWifiCache);
            tmp = wifiCache;
            wifiCache = spareWifiCache;
            spareWifiCache = tmp;
            tmp.clear();
        }
    }

    public static class CacheRecord {
        public int signal;
        public long time;
        public boolean fresh;

        public CacheRecord() {
        }
    }
}
