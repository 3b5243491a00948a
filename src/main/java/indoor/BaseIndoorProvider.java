/*
 * Base for indoor location providers that read their timing settings from the cloud "indoorconfig"
 * object once, in the constructor. requestLocation registers stateListener with LocationState and
 * locationRequest with the motion detector, and removeRequest undoes both. Each detector result
 * first passes shouldFilter, and only unfiltered results reach reportNetworkLocation. That method
 * lets the subclass's isIndoorLocation decide whether to publish the result as an "indoor"
 * AmapLocation with GCJ coordinates attached. Scene 4 calls the subclass's resetRequest so that it
 * can refresh its request.
 */
package indoor;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import org.json.JSONObject;

import cloud.CloudConfig;
import app.config2.ApsConfig;
import coord.CoordConverter;
import app.core.ServiceRegistry;
import app.location2.LocationListener;
import app.location2.LocationState;
import logging.Logger2;
import provider.AbstractLocationProvider;
import app.log.ErrorReporter;
import request.LocationRequestListener;

public abstract class BaseIndoorProvider extends AbstractLocationProvider {

    public String tag = "amap_indoor";

    /**
     * Defaults are 400, 800, 1000 and 1000, and subclasses use them as request intervals and Wi-Fi
     * scan timing; later config changes are not seen by an existing instance.
     */
    public final int blNaviTimeout;
    public final int blUnnaTimeout;
    public final int wifiReqTimeout;
    public final int wifiScanTimeout;
    public final String wifiSortStr;


    public BaseIndoorProvider() {
        JSONObject indoorconfig = CloudConfig.getInstance().getJsonObject("indoorconfig", new JSONObject());
        blNaviTimeout = indoorconfig.optInt("bl_navi_ter", 400);
        blUnnaTimeout = indoorconfig.optInt("bl_unna_ter", 800);
        wifiReqTimeout = indoorconfig.optInt("wi_req_ter", 1000);
        wifiScanTimeout = indoorconfig.optInt("wi_scan_ter", 1000);
        wifiSortStr = indoorconfig.optString("wifi_sort_str", "rssi");
        // This writes a static field, so every construction of any subclass overwrites it, and the
        // most recently constructed provider's "wifi_window" (default 5) wins.
        ApsConfig.maxRetries = indoorconfig.optInt("wifi_window", 5);
    }

    @Override
    public void init() {

    }

    /**
     * Only scene 4 has an effect; every other scene value falls through the switch and is ignored.
     */
    public LocationListener stateListener = new LocationListener() {
        @Override
        public void onScene(int scene) {
            switch (scene) {
                case 4: {
                    resetRequest();
                    break;
                }
            }
        }

        @Override
        public long getFlags() {
            return 4L;
        }
    };

    public abstract void resetRequest();


    @Override
    public boolean isRunning(){
        return isStarted();
    }

    /**
     * Subclass constructors configure this request before requestLocation hands it to the motion
     * detector.
     */
    public LocationRequestListener locationRequest = new LocationRequestListener(1024) {
        @Override
        public void onLocationResult(AmapLocationNetwork network, AmapFps fps) {
            // Filtered results close the same code, 102141, as results that isIndoorLocation
            // rejects.
            if (BaseIndoorProvider.this.shouldFilter(network)) {
                ErrorReporter.close(102141);
            } else {
                reportNetworkLocation(network);
            }
        }
    };


    public abstract boolean isIndoorLocation(AmapLocationNetwork location);

    /**
     * isIndoorLocation may set a subtype and "loc_code" on nb before the AmapLocation is built
     * from it.
     */
    public void reportNetworkLocation(AmapLocationNetwork nb) {
        int ec;
        if (isIndoorLocation(nb)) {
            //定位成功
            AmapLocation location = new AmapLocation(nb);
            location.setProvider("indoor");
            // The converter takes longitude first and returns [lng, lat], so index 1 is stored as
            // latitude and index 0 as longitude.
            double[] gcj = CoordConverter.toGcj(location.getLongitude(),location.getLatitude());
            location.putOptAttr("hasgcj", Boolean.TRUE);
            location.putOptAttr("gcjlat",gcj[1]);
            location.putOptAttr("gcjlng",gcj[0]);
            notifyLocation(location);
            // On success two codes are closed: 100207 here and 102140 below.
            ErrorReporter.close(100207);
            ec = 102140;
        } else {
            //定位失败
            ec = 102141;
        }
        ErrorReporter.close(ec);
    }

    @Override
    public void requestLocation() {
        Logger2.info(tag, "req amap indoor");
        // The listener is added before updates start, and removeRequest removes it in the same
        // order.
        LocationState.addListener(stateListener);
        ServiceRegistry.getMotionDetector().requestUpdates(locationRequest, false, ServiceRegistry.getTrace());
    }

    @Override
    public void removeRequest() {
        Logger2.info(tag, "remove amap indoor");
        LocationState.removeListener(stateListener);
        ServiceRegistry.getMotionDetector().removeUpdates(locationRequest);
    }
}
