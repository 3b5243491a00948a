/*
 * Converts Android Wi-Fi scan results, the connected Wi-Fi, legacy CellLocation data and CellInfo
 * lists into AmapWifi and AmapCell beans, and stamps each with times from ServiceRegistry's
 * tracker clock. CDMA and legacy cells take their country and network codes from splitMccMnc. GSM,
 * WCDMA, LTE and NR cells read theirs from the cell identity. adjustTimestamp moves a CellInfo
 * timestamp of uncertain unit onto the tracker clock. Both cell converters catch any Throwable,
 * log it, and return the list as built so far.
 */
package geo.support;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceRegistry;
import app.util.LocationUtils;
import app.util.ManufacturerUtils;
import app.util.ReflectUtils;
import logging.Logger2;

public class CellWifiConverter {
    /**
     * splitMccMnc returns this same array instance for short or empty input, so a caller must not
     * write into its result.
     */
    public static final String[] DEFAULT_MCC_MNC = {"65535", "65535"};

    /**
     * Uses dBm = 2 * asu - 113, so asu 31 gives -51 and asu 0 gives -113. The caller must filter
     * out the "unknown" ASU 99 before calling.
     */
    public static int asuToDbm(int asu) {
        return (asu * 2) - 113;
    }

    /**
     * On Huawei devices, reads the NR tracking area code through a reflective getHwTac call. On
     * other devices, or when that call throws (the exception is logged), it returns
     * Integer.MAX_VALUE, the same value toAmapCells treats as an unknown TAC.
     */
    public static int getNrTacFallback(CellIdentityNr cell) {
        if (ManufacturerUtils.isHuawei()) {
            try {
                return ReflectUtils.invokeIntMethod(cell, "getHwTac");
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return Integer.MAX_VALUE;
    }

    // Guesses the unit and clock base of a cell timestamp and converts it to the tracker's time base.
    public static long adjustTimestamp(long timestamp) {
        long timeAdjust;
        // The result is expressed against the tracker's now(). bootTime is the JVM's
        // System.nanoTime in nanoseconds and is used only by the pre-API-29 tests and fallbacks.
        long nanoTime = ServiceRegistry.getTracker().now();
        long bootTime = System.nanoTime();
        // Zero and the int and long maximum values count as unknown timestamps. They get no
        // offset, so the result is just the current tracker time.
        if (timestamp == 0 || timestamp == 2147483647L || timestamp == Long.MAX_VALUE) {
            timeAdjust = 0;
        } else if (Build.VERSION.SDK_INT >= 30 && Math.abs((nanoTime / timestamp) - 1) < 0.01d) {
            timeAdjust = nanoTime - timestamp;
        } else if (Build.VERSION.SDK_INT == 29 && Math.abs(((nanoTime / timestamp) * 1000000.0d) - 1.0d) < 0.01d) {
            timeAdjust = (long) (nanoTime - (timestamp / 1000000.0d));
        } else if (Build.VERSION.SDK_INT < 29 && Math.abs((bootTime / timestamp) - 1) < 0.01d) {
            timeAdjust = (long) ((bootTime - timestamp) / 1000000.0d);
        } else if (Math.abs(((nanoTime / timestamp) * 1000000.0d) - 1.0d) < 0.01d) {
            timeAdjust = (long) (nanoTime - (timestamp / 1000000.0d));
        } else if (Math.abs(((nanoTime / timestamp) * 1000.0d) - 1.0d) < 0.01d) {
            timeAdjust = (long) (nanoTime - (timestamp / 1000.0d));
        } else if (Math.abs((nanoTime / timestamp) - 1) < 0.01d) {
            timeAdjust = nanoTime - timestamp;
        } else if (Math.abs((bootTime / timestamp) - 1) < 0.01d) {
            timeAdjust = (long) ((bootTime - timestamp) / 1000000.0d);
        } else if (Build.VERSION.SDK_INT >= 30) {
            timeAdjust = nanoTime - timestamp;
        } else if (Build.VERSION.SDK_INT == 29) {
            timeAdjust = (long) (nanoTime - (timestamp / 1000000.0d));
        } else if (Build.VERSION.SDK_INT >= 29) {
            timeAdjust = 0;
        } else {
            timeAdjust = (long) ((bootTime - timestamp) / 1000000.0d);
        }
        // A timestamp ahead of its reference clock would give a negative offset. Clamping keeps
        // the result from ever being later than the current tracker time.
        if (timeAdjust < 0) {
            timeAdjust = 0;
        }
        return nanoTime - timeAdjust;
    }

    /**
     * Converts one scan result and returns null for null input. Freshness is the gap between the
     * tracker time and the scan time, divided by 1000, cast to short, and clamped at zero.
     */
    public static AmapWifi toAmapWifi(ScanResult result) {
        if (result == null) {
            return null;
        }
        AmapWifi wifi = new AmapWifi(false);
        wifi.mac = AmapWifi.macToLong(result.BSSID);
        wifi.rssi = (short) result.level;
        wifi.ssid = result.SSID;
        wifi.frequency = result.frequency;
        // ScanResult.timestamp is in microseconds since boot, so dividing by 1000 gives
        // milliseconds.
        wifi.timestamp = result.timestamp / 1000;
        wifi.freshness = (short) ((ServiceRegistry.getTracker().now() - wifi.timestamp) / 1000);
        if (wifi.freshness < 0) {
            wifi.freshness = (short) 0;
        }
        return wifi;
    }

    /**
     * Returns null when there is no WifiInfo or when its BSSID converts to 0. The timestamp is the
     * tracker time at conversion, and freshness comes from two back-to-back now() calls, so it is
     * normally 0.
     */
    public static AmapWifi connectedWifiToAmap(WifiInfo mWifi) {
        if (mWifi == null || AmapWifi.macToLong(mWifi.getBSSID()) == 0) {
            return null;
        }
        AmapWifi wifi = new AmapWifi(true);
        wifi.frequency = mWifi.getFrequency();
        wifi.mac = AmapWifi.macToLong(mWifi.getBSSID());
        wifi.rssi = mWifi.getRssi();
        wifi.ssid = mWifi.getSSID();
        wifi.timestamp = ServiceRegistry.getTracker().now();
        wifi.freshness = (short) ((ServiceRegistry.getTracker().now() - wifi.timestamp) / 1000);
        if (wifi.freshness < 0) {
            wifi.freshness = (short) 0;
        }
        return wifi;
    }

    /**
     * Builds at most one cell from a legacy CellLocation. Any type other than GSM or CDMA,
     * including null, yields an empty list. In both branches the country and network codes come
     * from splitMccMnc, and the update time is the tracker's current time.
     */
    public static List<AmapCell> cellLocationToCells(CellLocation cellLocation, SignalStrength signalStrength, String mccmnc) {
        AmapCell cell;
        List<AmapCell> cells = new ArrayList<>();
        try {
            String[] mccmncs = splitMccMnc(mccmnc);
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                AmapCellGsm cellGsm = new AmapCellGsm(true, false);
                cell = cellGsm;
                cellGsm.lac = gsmCellLocation.getLac();
                cellGsm.cid = gsmCellLocation.getCid();
                cellGsm.psc = gsmCellLocation.getPsc();
                if (signalStrength != null) {
                    int level = signalStrength.getGsmSignalStrength();
                    // ASU 99 is the GSM "unknown" value and is stored as Integer.MAX_VALUE. Any
                    // other level is converted, so level 20 becomes -73 dBm.
                    cell.signalStrength = level == 99 ? Integer.MAX_VALUE : asuToDbm(level);
                }
                cell.lastUpdateSystemMills = ServiceRegistry.getTracker().now();
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                AmapCellCdma cellCdma = new AmapCellCdma(true, false);
                cell = cellCdma;
                cellCdma.latitude = cdmaCellLocation.getBaseStationLatitude();
                cellCdma.longitude = cdmaCellLocation.getBaseStationLongitude();
                cellCdma.sid = cdmaCellLocation.getSystemId();
                cellCdma.nid = cdmaCellLocation.getNetworkId();
                cellCdma.bid = cdmaCellLocation.getBaseStationId();
                if (signalStrength != null) {
                    cell.signalStrength = signalStrength.getCdmaDbm();
                }
                cell.lastUpdateSystemMills = ServiceRegistry.getTracker().now();
            } else {
                // Returns before mcc and mnc are read, so an unsupported location never reaches
                // the shared tail below.
                return cells;
            }
            cell.mcc = mccmncs[0];
            cell.mnc = mccmncs[1];
            cells.add(cell);
            return cells;
        } catch (Throwable e) {
            Logger2.logError("FPSUtils", "", e);
            return cells;
        }
    }

    /**
     * A null list gives an empty list, and null entries are dropped because toAmapWifi returns
     * null for them.
     */
    public static List<AmapWifi> toAmapWifiList(List<ScanResult> results) {
        List<AmapWifi> list = new ArrayList<>();
        if (results != null) {
            for (ScanResult wifi : results) {
                AmapWifi amapWifi = toAmapWifi(wifi);
                if (amapWifi != null) {
                    list.add(amapWifi);
                }
            }
        }
        return list;
    }

    /**
     * Maps each CellInfo to the matching AmapCell subtype. Types it does not recognise, and NR
     * below API 29, are skipped. Unlike the other converters, null or empty input returns null. An
     * exception stops the loop, and the cells converted before it are kept.
     */
    public static List<AmapCell> toAmapCells(List<CellInfo> cellInfos, String mccmnc) {
        AmapCell cell2;
        List<AmapCell> cells = new ArrayList<>();
        if (cellInfos == null) {
            return null;
        }
        try {
            // Checking the size here means an empty input returns null rather than an empty list.
            if (cellInfos.size() <= 0) {
                return null;
            }
            String[] mccmncs = splitMccMnc(mccmnc);
            for (CellInfo cellInfo : cellInfos) {
                if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cellCdma = (CellInfoCdma) cellInfo;
                    CellIdentityCdma cellInfoCdma = cellCdma.getCellIdentity();
                    AmapCellCdma cellCdma2 = new AmapCellCdma(cellCdma.isRegistered(), true);
                    // CDMA identities carry no MCC/MNC, so these come from the operator string.
                    // The other types read them from their identities.
                    cellCdma2.mcc = mccmncs[0];
                    cellCdma2.mnc = mccmncs[1];
                    cellCdma2.latitude = cellInfoCdma.getLatitude();
                    cellCdma2.longitude = cellInfoCdma.getLongitude();
                    cellCdma2.sid = cellInfoCdma.getSystemId();
                    cellCdma2.nid = cellInfoCdma.getNetworkId();
                    cellCdma2.bid = cellInfoCdma.getBasestationId();
                    cellCdma2.signalStrength = cellCdma.getCellSignalStrength().getCdmaDbm();
                    cellCdma2.asuLevel = cellCdma.getCellSignalStrength().getAsuLevel();
                    cell2 = cellCdma2;
                } else if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm cellGsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellInfoGsm = cellGsm.getCellIdentity();
                    AmapCellGsm cellGsm2 = new AmapCellGsm(cellGsm.isRegistered(), true);
                    cellGsm2.mcc = String.valueOf(cellInfoGsm.getMcc());
                    cellGsm2.mnc = String.valueOf(cellInfoGsm.getMnc());
                    cellGsm2.lac = cellInfoGsm.getLac();
                    cellGsm2.cid = cellInfoGsm.getCid();
                    cellGsm2.signalStrength = cellGsm.getCellSignalStrength().getDbm();
                    cellGsm2.asuLevel = cellGsm.getCellSignalStrength().getAsuLevel();
                    // arfcn and bsic exist from API 24 and GSM timing advance from API 26. On
                    // older devices these fields keep their defaults.
                    if (Build.VERSION.SDK_INT >= 24) {
                        cellGsm2.arfcn = cellInfoGsm.getArfcn();
                        cellGsm2.bsic = cellInfoGsm.getBsic();
                    }
                    if (Build.VERSION.SDK_INT >= 26) {
                        cellGsm2.timingAdvance = cellGsm.getCellSignalStrength().getTimingAdvance();
                    }
                    cell2 = cellGsm2;
                } else {
                    if (cellInfo instanceof CellInfoWcdma) {
                        CellInfoWcdma cellWcdma = (CellInfoWcdma) cellInfo;
                        CellIdentityWcdma cellInfoWcdma = cellWcdma.getCellIdentity();
                        AmapCellWcdma cellWcdma2 = new AmapCellWcdma(cellWcdma.isRegistered(), true);
                        cellWcdma2.mcc = String.valueOf(cellInfoWcdma.getMcc());
                        cellWcdma2.mnc = String.valueOf(cellInfoWcdma.getMnc());
                        cellWcdma2.lac = cellInfoWcdma.getLac();
                        cellWcdma2.cid = cellInfoWcdma.getCid();
                        cellWcdma2.psc = cellInfoWcdma.getPsc();
                        cellWcdma2.signalStrength = cellWcdma.getCellSignalStrength().getDbm();
                        cellWcdma2.asuLevel = cellWcdma.getCellSignalStrength().getAsuLevel();
                        if (Build.VERSION.SDK_INT >= 24) {
                            cellWcdma2.uarfcn = cellInfoWcdma.getUarfcn();
                        }
                        cell2 = cellWcdma2;
                    } else if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte cellLte = (CellInfoLte) cellInfo;
                        CellIdentityLte cellInfoLte = cellLte.getCellIdentity();
                        AmapCellLte cellLte2 = new AmapCellLte(cellLte.isRegistered());
                        cellLte2.mcc = String.valueOf(cellInfoLte.getMcc());
                        cellLte2.mnc = String.valueOf(cellInfoLte.getMnc());
                        cellLte2.tac = cellInfoLte.getTac();
                        cellLte2.ci = cellInfoLte.getCi();
                        cellLte2.pci = cellInfoLte.getPci();
                        cellLte2.signalStrength = cellLte.getCellSignalStrength().getDbm();
                        cellLte2.asuLevel = cellLte.getCellSignalStrength().getAsuLevel();
                        if (Build.VERSION.SDK_INT >= 24) {
                            cellLte2.earfcn = cellInfoLte.getEarfcn();
                        }
                        // LTE timing advance is read on every API level. RSRP, RSRQ and RSSNR are
                        // read only from API 26.
                        cellLte2.timingAdvance = cellLte.getCellSignalStrength().getTimingAdvance();
                        if (Build.VERSION.SDK_INT >= 26) {
                            cellLte2.rsrp = cellLte.getCellSignalStrength().getRsrp();
                            cellLte2.rsrq = cellLte.getCellSignalStrength().getRsrq();
                            cellLte2.rssnr = cellLte.getCellSignalStrength().getRssnr();
                        }
                        cell2 = cellLte2;
                    } else if (Build.VERSION.SDK_INT >= 29 && (cellInfo instanceof CellInfoNr)) {
                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                        CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                        CellSignalStrengthNr cellSignal = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                        AmapCellNr cellNr = new AmapCellNr(cellInfoNr.isRegistered());
                        cell2 = cellNr;
                        // When LocationUtils.isEmpty reports the MCC or MNC string empty, "0" is
                        // stored instead.
                        cellNr.mcc = LocationUtils.isEmpty(cellIdentityNr.getMccString()) ? "0" : String.valueOf(cellIdentityNr.getMccString());
                        cellNr.mnc = LocationUtils.isEmpty(cellIdentityNr.getMncString()) ? "0" : String.valueOf(cellIdentityNr.getMncString());
                        cellNr.tac = cellIdentityNr.getTac();
                        // Integer.MAX_VALUE is the platform's unavailable TAC. On Huawei devices a
                        // reflective read replaces it, and that read itself yields MAX_VALUE again
                        // if it fails.
                        if (cellNr.tac == Integer.MAX_VALUE && ManufacturerUtils.isHuawei()) {
                            cellNr.tac = getNrTacFallback(cellIdentityNr);
                        }
                        cellNr.pci = cellIdentityNr.getPci();
                        cellNr.nci = cellIdentityNr.getNci();
                        // For NR, the generic signalStrength field holds SS-RSRP.
                        cellNr.signalStrength = cellSignal.getSsRsrp();
                        cellNr.asuLevel = cellSignal.getAsuLevel();
                        cellNr.nrarfcn = cellIdentityNr.getNrarfcn();
                        cellNr.ssRsrq = cellSignal.getSsRsrq();
                        cellNr.ssSinr = cellSignal.getSsSinr();
                    } else {
                        cell2 = null;
                    }
                }
                // cell2 is null for skipped types. The two times are set after the add, on the
                // same object, so the listed cell carries them.
                if (cell2 != null) {
                    cells.add(cell2);
                    // getTimeStamp is nanoseconds since boot, so dividing by 1e6 stores
                    // milliseconds.
                    cell2.lastUpdateSystemMills = cellInfo.getTimeStamp() / 1000000;
                    // On API 30+ the millisecond timestamp is passed and below it the nanosecond
                    // one. This matches adjustTimestamp, whose branches are keyed on the API
                    // level.
                    cell2.timeStamp = adjustTimestamp(Build.VERSION.SDK_INT >= 30 ? cellInfo.getTimestampMillis() : cellInfo.getTimeStamp());
                }
            }
        } catch (Throwable e) {
            Logger2.logError("FPSUtils", "", e);
        }
        return cells;
    }

    /**
     * Takes the first three characters as MCC and the rest as MNC, so "46000" gives {"460", "00"}.
     * Empty input, or input shorter than 4 characters, gives DEFAULT_MCC_MNC.
     */
    public static String[] splitMccMnc(String mccmnc) {
        String[] strings;
        if (LocationUtils.isEmpty(mccmnc) || mccmnc.length() < 4) {
            strings = DEFAULT_MCC_MNC;
        } else {
            String[] strings2 = {mccmnc.substring(0, 3), mccmnc.substring(3)};
            strings = strings2;
        }
        return strings;
    }
}
