/*
 * Converts raw cell and Wi-Fi scan objects into CellSample values, forwards them to the CellCache
 * singleton, and exposes its signal-age lookups. Every public method is static synchronized, so
 * calls made through here are serialized on the class lock on top of CellCache's own locks. Cells
 * are keyed by an area code and a cell id packed into one long, and Wi-Fi entries by their mac
 * value. The two kinds are kept in separate maps, so equal numbers never collide.
 */
package cellcache;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

public class CellCacheHelper {

    /**
     * Puts the area code in the high 32 bits and the cell id in the low 32 bits. The masks stop a
     * negative int from sign-extending over the other half. Example: areaCode 1 and cellId -1 give
     * 0x00000001FFFFFFFF, whereas an unmasked -1 would set every bit to 1.
     */
    public static long buildKey(int areaCode, int cellId) {
        return (areaCode & 0xffffffffL) << 32 | (cellId & 0xffffffffL);
    }

    public static synchronized short getCellSignal(long key) {
        return CellCache.getInstance().getCellSignal(key);
    }

    public static synchronized void clearCache() {
        CellCache.getInstance().clearAll();
    }

    public static synchronized void updateCells(List<AmapCell> amapCells) {
        List<CellSample> cellSamples;
        if (amapCells == null || amapCells.isEmpty()) {
            return;
        }
        cellSamples = new ArrayList<>(amapCells.size());
        // Each radio type supplies its own area and cell identifiers: lac/cid for GSM and WCDMA,
        // tac/ci for LTE, nid/bid for CDMA, and tac/nci for NR. Objects of any other type are
        // skipped.
        for (AmapCell next : amapCells) {
            CellSample obj = null;
            if (next instanceof AmapCellGsm) {
                AmapCellGsm amapCellGsm = (AmapCellGsm) next;
                obj = new CellSampleImpl(amapCellGsm.lac, amapCellGsm.cid, amapCellGsm.signalStrength,
                        amapCellGsm.lastUpdateUtcMills);
            } else if (next instanceof AmapCellLte) {
                AmapCellLte amapCellLte = (AmapCellLte) next;
                obj = new CellSampleImpl(amapCellLte.tac, amapCellLte.ci, amapCellLte.signalStrength,
                        amapCellLte.lastUpdateUtcMills);
            } else if (next instanceof AmapCellWcdma) {
                AmapCellWcdma amapCellWcdma = (AmapCellWcdma) next;
                obj = new CellSampleImpl(amapCellWcdma.lac, amapCellWcdma.cid, amapCellWcdma.signalStrength,
                        amapCellWcdma.lastUpdateUtcMills);
            } else if (next instanceof AmapCellCdma) {
                AmapCellCdma amapCellCdma = (AmapCellCdma)next;
                obj = new CellSampleImpl(amapCellCdma.nid, amapCellCdma.bid,amapCellCdma.signalStrength,
                        amapCellCdma.lastUpdateUtcMills);
            } else if (next instanceof AmapCellNr) {
                AmapCellNr amapCellNr = (AmapCellNr)next;
                // nci is cast to int, so only its low 32 bits reach the key.
                obj = new CellSampleImpl(amapCellNr.tac, (int)amapCellNr.nci, amapCellNr.signalStrength,amapCellNr.lastUpdateUtcMills);
            }
            if (obj != null) {
                cellSamples.add(obj);
            }
        }
        // If no object matched a known type, the list is empty and CellCache returns without
        // touching the cache.
        CellCache.getInstance().updateCells(cellSamples);
    }

    public static synchronized short getWifiSignal(long key) {
        return CellCache.getInstance().getWifiSignal(key);
    }

    public static synchronized void updateWifis(List<AmapWifi> amapWifis) {
        if (amapWifis == null || amapWifis.isEmpty()) {
            return;
        }
        List<CellSample> cellSamples = new ArrayList<>(amapWifis.size());
        for (AmapWifi amapWifi : amapWifis) {
            // rssi becomes the signal value that fillRecords compares to detect a change.
            cellSamples.add(new WifiSample(amapWifi.mac, amapWifi.rssi, amapWifi.lastUpdateUtcMills));
        }
        CellCache.getInstance().updateWifis(cellSamples);
    }

    public static class CellSampleImpl implements CellSample {

        public int areaCode;
        public int cellId;
        public int signal;
        public long timestamp;

        public CellSampleImpl(int areaCode, int cellId, int signal, long timestamp) {
            this.areaCode = areaCode;
            this.cellId = cellId;
            this.signal = signal;
            this.timestamp = timestamp;
        }

        @Override
        public long getKey() {
            return CellCacheHelper.buildKey(this.areaCode, this.cellId);
        }

        @Override
        public int getSignal() {
            return this.signal;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp;
        }
    }

    public static class WifiSample implements CellSample {
        public long mac;
        public int rssi;
        public long timestamp;

        public WifiSample(long mac, int rssi, long timestamp) {
            this.mac = mac;
            this.rssi = rssi;
            this.timestamp = timestamp;
        }

        @Override
        public long getKey() {
            return this.mac;
        }

        @Override
        public int getSignal() {
            return this.rssi;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp;
        }
    }
}
