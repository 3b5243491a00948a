package wifi;

import base.BaseMessageHandler;
import runtime.AlgoContext;
import wifiapi.WifiListener;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public class WifiScanCallback  extends BaseMessageHandler<WifiListener> {

    public WifiScanCallback(WifiListener taskCallback, AlgoContext ctx) {
        super(taskCallback, ctx);
    }

    @Override
    public void dispatchResult(int taskId, int what, int arg1, Object arg2) {
        // Other codes are ignored, and a null list is dropped, so the listener never receives a
        // null result.
        if (taskId == 1) {
            boolean isSuccess = what > 0;
            if (arg2 != null) {
                ((WifiListener) getTarget()).onWifiResult((List<AmapWifi>) arg2, isSuccess);
            }
        }
    }
}
