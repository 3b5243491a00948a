/*
 * Builds a fingerprint (AmapFps) from a scan of cells and holds small checks used around it.
 * buildFps filters the cells by API kind and type and clamps some identity fields in place. It
 * then picks one main cell by priority, may fill that cell's mcc/mnc from a matching cell, and
 * sorts the list by cell ID. Last, it pushes the sorted cells to EstimatorManager. shouldUseWifi
 * and the config/network checks read the finished fingerprint or the shared ServiceRegistry
 * services.
 */
package com.amap.location.networklocator.utils;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import app.core.ServiceRegistry;
import app.util.LocationUtils;
import estimator.EstimatorManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Fps工具类
 */

public class FpsUtils {

    /**
     * Shared stateless comparator that buildFps uses to sort cells in ascending getCellID order.
     */
    public static CellIdComparator cellIdComparator = new CellIdComparator();

    /**
     * Cell objects are added by reference and some of their fields are changed in place, so the
     * caller's list elements change too; lastFps may be null, and then no signal strength is
     * carried over.
     */
    public static AmapFps buildFps(List<AmapCell> cells, AmapFps lastFps) {
        AmapFps fps = new AmapFps();

        fps.cellUpdateSystemTime = ServiceRegistry.getTracker().getSystemTime();
        String operator = ServiceRegistry.getPositioner().getTelephony().getNetworkOperator();
        // networkOperator is set only for a non-empty operator; otherwise it keeps the AmapFps
        // default.
        if (!LocationUtils.isEmpty(operator)) {
            fps.networkOperator = operator;
        }
        if (cells != null) {
            for (AmapCell cell : cells) {
                if (cell == null) {
                    continue;
                }

                // Valid old-API cells are always kept. New-API cells and invalid cells go through
                // the per-type checks below, and unmatched types are dropped.
                if (!cell.newApi && cell.valid()) {
                    // 旧api的有效cell信号强度无效时，沿用上次主基站的信号强度
                    if (cell.signalStrength == 99 && lastFps != null) {
                        AmapCell lastCell = lastFps.mainCell;
                        if (lastCell != null && !lastCell.newApi &&
                                lastCell.signalStrength != 99) {
                            // Example: the new cell has strength 99 and the last old-API main cell
                            // had -70, so the new cell gets -70; if the last main cell also had
                            // 99, nothing changes.
                            cell.signalStrength = lastFps.mainCell.signalStrength;
                        }
                    }
                } else {
                    // 检查bsic/psc系列的参数，cell无效时bsic/psc需合法
                    if (cell instanceof AmapCellGsm) {
                        AmapCellGsm gsm = (AmapCellGsm) cell;
                        // A GSM cell is kept if it is valid or its bsic is in [0, 32767]; the
                        // clamp then sets any out-of-range bsic, which only a valid cell can have,
                        // to Short.MAX_VALUE.
                        if (gsm.valid() || isValidShort(gsm.bsic)) {
                            gsm.bsic = (short) (gsm.bsic >= 0 && gsm.bsic <= Short.MAX_VALUE ? gsm.bsic : Short.MAX_VALUE);
                        } else {
                            continue;
                        }
                    } else if (cell instanceof AmapCellCdma) {
                        // CDMA has no such secondary ID, so only valid CDMA cells are kept.
                        if (!cell.valid()) {
                            continue;
                        }
                    } else if (cell instanceof AmapCellWcdma) {
                        AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                        if (wcdma.valid() || isValidShort(wcdma.psc)) {
                            wcdma.psc = (short) (wcdma.psc >= 0 && wcdma.psc <= Short.MAX_VALUE ? wcdma.psc : Short.MAX_VALUE);
                            // An invalid WCDMA cell survives only through its psc, and its
                            // timestamp is then set to -1.
                            if (!wcdma.valid()) {
                                //mark lastUpdateUtcMills as invalid for an invalid cell
                                cell.lastUpdateUtcMills = -1L;
                            }
                        } else {
                            continue;
                        }
                    } else if (cell instanceof AmapCellLte) {
                        AmapCellLte lte = (AmapCellLte) cell;
                        if (lte.valid() || isValidShort(lte.pci)) {
                            lte.pci = (short) (lte.pci >= 0 && lte.pci <= Short.MAX_VALUE ? lte.pci : Short.MAX_VALUE);
                            // Same rule as WCDMA, using pci.
                            if (!lte.valid()) {
                                //mark lastUpdateUtcMills as invalid for an invalid cell
                                cell.lastUpdateUtcMills = -1L;
                            }
                        } else {
                            continue;
                        }
                    } else if (cell instanceof AmapCellNr) {
                        AmapCellNr nr = (AmapCellNr) cell;
                        // NR cells are kept on the same test, but their pci is neither clamped nor
                        // their timestamp reset.
                        if (nr.valid() || isValidShort(nr.pci)) {
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }

                fps.cells.add(cell);
            }
        }

        // The main cell is picked from the list before sorting. The first old-API main cell wins
        // at once and stops the loop. Among new-API main cells the priority is CDMA 1, WCDMA 2,
        // LTE 3, GSM 4 and NR 5, and the strict < keeps the first cell of the top type. Example:
        // main LTE then main GSM gives GSM; a later old-API main cell still overrides both.
        int curMainCellPriority = 0;
        for (AmapCell cell : fps.cells) {
            if (!cell.main) {
                continue;
            }

            if (cell.newApi) {
                if (cell instanceof AmapCellCdma && curMainCellPriority < 1) {
                    curMainCellPriority = 1;
                    fps.mainCell = cell;
                }
                if (cell instanceof AmapCellWcdma && curMainCellPriority < 2) {
                    curMainCellPriority = 2;
                    fps.mainCell = cell;
                }
                if (cell instanceof AmapCellLte && curMainCellPriority < 3) {
                    curMainCellPriority = 3;
                    fps.mainCell = cell;
                }
                if (cell instanceof AmapCellGsm && curMainCellPriority < 4) {
                    curMainCellPriority = 4;
                    fps.mainCell = cell;
                }
                if (cell instanceof AmapCellNr && curMainCellPriority < 5) {
                    curMainCellPriority = 5;
                    fps.mainCell = cell;
                }
            } else {
                fps.mainCell = cell;
                break;
            }
        }
        // 基站数据检查，确保在有主基站的情况下mcc,mnc合法
        if (fps.mainCell != null) {
            // This runs only when mcc and mnc both equal 65535 and the main cell is old-API and
            // not CDMA. The first new-API non-CDMA cell with the same area and cell ID supplies
            // both values. Example: main cell area 10, cell 200 takes mcc/mnc from a new-API LTE
            // cell with area 10, cell 200.
            if (fps.mainCell.getMccInt() == 65535 && fps.mainCell.getMncInt() == 65535) {
                if (!fps.mainCell.newApi && !(fps.mainCell instanceof AmapCellCdma)) {  //当主基站信息的mcc和mnc无效时，遍历基站列表
                    //查找主基站，发现areaid和cellID相同的合理cell，对mcc和mnc赋值
                    for (AmapCell cell : fps.cells) {
                        if (cell.newApi && !(cell instanceof AmapCellCdma)
                                && cell.getAreaID() == fps.mainCell.getAreaID()
                                && cell.getCellID() == fps.mainCell.getCellID()) {
                            fps.mainCell.setMccInt(cell.getMccInt());
                            fps.mainCell.setMncInt(cell.getMncInt());
                            break;
                        }
                    }
                }
            }
        }

        // cells按cellID排序
        Collections.sort(fps.cells, cellIdComparator);
        //notify estimator
        EstimatorManager.getInstance().updateCells(fps.cells);
        // Sorting comes after main-cell selection, so the selection depends on input order;
        // Collections.sort is stable, so cells with equal IDs keep their relative order. The
        // estimator sees the sorted list before the caller does.
        return fps;
    }

    public static boolean isCellFpsEnabled() {
        return ServiceRegistry.getPositioner().getCellConfig().isCellFpsEnabled();
    }

    public static boolean isNetEnabled() {
        // True when either Wi-Fi or mobile data reports connected.
        return ServiceRegistry.getPositioner().getNetworkState().isWifiConnected() || ServiceRegistry.getPositioner().getNetworkState().isMobileConnected();
    }

    public static boolean isCellReportEnabled() {
        return ServiceRegistry.getPositioner().getCellConfig().isCellReportEnabled();
    }

    /**
     * Accepts 0 to 32767 inclusive: -1 and 32768 give false.
     */
    public static boolean isValidShort(int value) {
        return value >= 0 && value <= Short.MAX_VALUE ? true : false;
    }

    //whether should use wifi
    public static boolean shouldUseWifi(AmapFps fps) {
        //有主基站或至少两个wifi
        if (fps.mainCell != null || fps.wifis.size() >= 2) {
            // With a main cell or two or more Wi-Fi entries, Wi-Fi is always used.
            return true;
        }
        if (fps.mainWifi == null || fps.mainWifi.mac <= 0) {
            // Without a main Wi-Fi that has a positive mac, a single Wi-Fi entry or none is not
            // enough.
            return false;
        }
        //只有一个wifi，并且和主wifi不相同
        return fps.wifis.size() == 1 && fps.mainWifi.mac != fps.wifis.get(0).mac;
    }

    /**
     * Orders cells by getCellID using Long.compare, so large IDs cannot overflow the result as
     * subtraction could.
     */
    public static class CellIdComparator implements Comparator<AmapCell> {
        @Override
        public int compare(AmapCell lhs, AmapCell rhs) {
            return compareCellId(lhs, rhs);
        }

        public int compareCellId(AmapCell lhs, AmapCell rhs) {
            return Long.compare(lhs.getCellID(), rhs.getCellID());
        }
    }
}
