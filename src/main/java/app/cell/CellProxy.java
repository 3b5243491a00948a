/*
 * Passes cell-scan events from the CellScanner singleton on to the registered ScanCallback2
 * listeners, and forwards query calls (cells, signal type, scan level, network type, availability)
 * straight to that singleton. createTask wraps each listener in a CellEventHandler. The scanner
 * callbacks this class receives become coded messages through postMessage, and
 * CellEventHandler.dispatch decodes them. updateRegistration keeps this proxy subscribed to the
 * scanner only while it has at least one callback.
 */
package app.cell;

import dispatch.BaseEphemerisManager;
import base.BaseMessageHandler;
import com.amap.location.support.bean.cell.AmapCell;
import app.core.ServiceRegistry;
import algo.AlgoContext;
import cellscan.CellScanner;
import scanner.CellInfoSource;
import scanner.ScanCallback2;

import java.util.List;

public class CellProxy extends BaseEphemerisManager implements ScanCallback2, CellInfoSource {
  /**
   * These codes must match the case labels in CellEventHandler.dispatch.
   */
  private static final int MSG_NEW_CELLS = 1;
  private static final int MSG_STATE = 2;
  private static final int MSG_SCAN_START = 3;

  @Override
  public boolean addListener(ScanCallback2 cb, AlgoContext tr) {
    return addCallback(cb, tr);
  }

  @Override
  public int getSignalType() {
    return CellScanner.getInstance().getSignalType();
  }

  @Override
  public boolean removeListener(ScanCallback2 cb) {
    return removeCallback(cb);
  }

  @Override
  public int getScanLevel() {
    return CellScanner.getInstance().getScanLevel();
  }

  @Override
  public BaseMessageHandler createTask(Object token, AlgoContext tr) {
    // The token is cast to ScanCallback2, the type addListener registers.
    return newHandler((ScanCallback2) token, tr);
  }

  @Override
  public void updateRegistration() {
    // Subscribes when the first callback appears and unsubscribes once the count reaches zero.
    // registered stores the result of addListener, so if subscribing fails, a later call tries
    // again.
    if (getCallbackCount() > 0 && !registered) {
      registered = CellScanner.getInstance().addListener(this, ServiceRegistry.getTrace());
    } else if (getCallbackCount() == 0 && registered) {
      registered = false;
      CellScanner.getInstance().removeListener(this);
    }
  }

  @Override
  public String getNetworkType() {
    return CellScanner.getInstance().getNetworkType();
  }

  @Override
  public void onStateChanged(int oldState, int state, int err) {
    // The order matters: dispatch reads index 0 as the old state, 1 as the new state and 2 as the
    // error.
    postMessage(MSG_STATE, new int[]{oldState, state, err});
  }

  public BaseMessageHandler<ScanCallback2> newHandler(ScanCallback2 cb, AlgoContext tr) {
    return new CellEventHandler(cb, tr);
  }

  @Override
  public List<AmapCell> getCells() {
    return CellScanner.getInstance().getCells();
  }

  @Override
  public int getMaxCount() {
    return CellScanner.getInstance().getMaxCount();
  }

  @Override
  public boolean isAvailable() {
    return CellScanner.getInstance().isAvailable();
  }

  @Override
  public void onScanStarted() {
    // No payload is needed, because dispatch does not read obj for code 3.
    postMessage(MSG_SCAN_START, null);
  }

  @Override
  public void onCellsUpdated(List<AmapCell> cells) {
    postMessage(MSG_NEW_CELLS, cells);
  }
}
