/*
 * Callback through which a cell scan reports state changes, the start of a scan and updated cell
 * lists.
 */
package scanner;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

public interface ScanCallback2 {

    void onStateChanged(int signalType, int updateOrSuccess, int sourceState);

    void onScanStarted();

    void onCellsUpdated(List<AmapCell> list);
}
