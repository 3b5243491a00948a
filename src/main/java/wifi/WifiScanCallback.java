/*
 * Delivers Wi-Fi scan results to an AmapWifiListener: only task id 1 is handled, a positive what
 * means success, and a null result list is skipped.
 */
package wifi;

import base.BaseMessageHandler;
import algo.AlgoContext;
import com.amap.location.support.signal.wifi.AmapWifiListener;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public class WifiScanCallback  extends BaseMessageHandler<AmapWifiListener> {

    public WifiScanCallback(AmapWifiListener taskCallback, AlgoContext ctx) {
        super(taskCallback, ctx);
    }

    @Override
    public void dispatch(int taskId, int what, int arg1, Object arg2) {
        if (taskId == 1) {
            // WifiScanProvider sends 1 for success and 0 for failure here.
            boolean isSuccess = what > 0;
            if (arg2 != null) {
                ((AmapWifiListener) getListener()).onWifiInfoChanged((List<AmapWifi>) arg2, isSuccess);
            }
        }
    }
}
