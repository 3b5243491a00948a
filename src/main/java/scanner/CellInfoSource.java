/*
 * Contract for a source of cell readings that works with a ScanCallback2 and an AlgoContext and
 * exposes its current cells and network details.
 */
package scanner;

import com.amap.location.support.bean.cell.AmapCell;

import algo.AlgoContext;

import java.util.List;

public interface CellInfoSource {

    boolean accept(ScanCallback2 callback, AlgoContext algoContext);

    int getSignalType();

    boolean needsUpdate(ScanCallback2 callback);

    int getScanLevel();

    String getNetworkType();
    List<AmapCell> getCells();

    int getMaxCount();

    boolean isAvailable();
}
