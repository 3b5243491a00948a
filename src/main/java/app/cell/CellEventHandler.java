/*
 * Unpacks coded messages and calls the matching ScanCallback2 method on its listener. The codes
 * mirror those CellProxy posts: 1 carries a cell list, 2 carries a three-int state change, and 3
 * signals that a scan started.
 */
package app.cell;

import base.BaseMessageHandler;
import algo.AlgoContext;
import scanner.ScanCallback2;

import java.util.List;

public class CellEventHandler extends BaseMessageHandler<ScanCallback2> {

  public CellEventHandler(ScanCallback2 cb, AlgoContext tr) {
    super(cb, tr);
  }

  @Override
  public void dispatch(int what, int arg1, int arg2, Object obj) {
    // Codes other than 1, 2 and 3 are ignored.
    switch (what) {
      case 1:
        if (obj != null) {
          ((ScanCallback2) getListener()).onCellsUpdated((List) obj);
        }
        break;
      case 2:
        if (obj == null) {
          return;
        }
        int[] statePayload = (int[]) obj;
        // Shorter payloads are dropped without a call. CellProxy always packs exactly three
        // values: old state, new state and error.
        if (statePayload.length >= 3) {
          getListener().onStateChanged(statePayload[0], statePayload[1], statePayload[2]);
        }
        break;
      case 3:
        getListener().onScanStarted();
        break;
    }
  }
}
