/*
 * Indoor provider that requests both Bluetooth and Wi-Fi and accepts either an HD Bluetooth fix or
 * a result with retype "-1" and resubtype "3". Its interval is the smaller of the Wi-Fi and
 * Bluetooth intervals. With the default values this is min(1000, 400) = 400 while navigating and
 * min(1000, 800) = 800 otherwise.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.location2.LocationState;

public class FusionIndoorProvider extends BaseIndoorProvider {

    public FusionIndoorProvider(){
        super.tag += "_fusion";

        locationRequest.setIndoorRequest(true);
        locationRequest.setNeedBluetooth(true);

        // The same configured value serves as both the scan interval and the scan timeout.
        locationRequest.setWifiScanInterval(wifiScanTimeout);
        locationRequest.setWifiScanTimeout(wifiScanTimeout);

        int bestTren = Math.min(
                wifiReqTimeout,
                LocationState.isNavigating() ? blNaviTimeout : blUnnaTimeout
        );
        locationRequest.setInterval(bestTren);
    }


    @Override
    public void resetRequest() {
        int bestTren = Math.min(
                wifiReqTimeout,
                LocationState.isNavigating() ? blNaviTimeout : blUnnaTimeout
        );
        locationRequest.setInterval(bestTren);
        ServiceRegistry.getMotionDetector().removeUpdates(locationRequest);
        ServiceRegistry.getMotionDetector().requestUpdates(locationRequest, false, ServiceRegistry.getTrace());
    }


    @Override
    public boolean isIndoorLocation(AmapLocationNetwork location) {

        // The Bluetooth check runs first, so a result passing both checks gets subtype -8 and no
        // loc_code is set here.
        if (location != null && location.isHDBluetoothLocation()) {
            location.setSubType(-8);
            return true;
        }

        if (location != null && "-1".equals(location.getRetype()) && "3".equals(location.getResubtype())) {
            // Wi-Fi results get subtype -9 and loc_code 6.
            location.setSubType(-9);
            location.putOptAttr("loc_code", Integer.parseInt("6"));
            return true;
        }

        return false;
    }



}
