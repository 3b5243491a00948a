/*
 * Indoor provider that asks the detector for Bluetooth indoor fixes and accepts only HD Bluetooth
 * results. Its interval is blNaviTimeout while navigating and blUnnaTimeout otherwise, and it is
 * recomputed on scene 4.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.location2.LocationState;

public class BlueIndoorProvider extends BaseIndoorProvider {

    public BlueIndoorProvider(){
        super.tag += "_blue";

        locationRequest.setIndoorRequest(true);
        locationRequest.setNeedBluetooth(true);

        // The navigation state is read once here, and only resetRequest picks up a later change.
        locationRequest.setInterval(
                LocationState.isNavigating() ?
                        blNaviTimeout : blUnnaTimeout
        );
    }

    @Override
    public void resetRequest() {
        int bestTren = (LocationState.isNavigating() ? blNaviTimeout : blUnnaTimeout);
        locationRequest.setInterval(bestTren);
        // After setting the new interval, the registration is removed and added again in that
        // order.
        ServiceRegistry.getMotionDetector().removeUpdates(locationRequest);
        ServiceRegistry.getMotionDetector().requestUpdates(locationRequest, false, ServiceRegistry.getTrace());
    }


    @Override
    public boolean isIndoorLocation(AmapLocationNetwork location) {
        if (location != null && location.isHDBluetoothLocation()) {
            // Accepted results are marked on the passed object with subtype -8 and loc_code 3.
            location.setSubType(-8);
            location.putOptAttr("loc_code", Integer.parseInt("3"));
            return true;
        }
        return false;
    }

}
