/*
 * Wi-Fi-only indoor provider with a fixed interval of wifiReqTimeout. It accepts only results with
 * retype "-1" and resubtype "3", which it marks with subtype -9 and loc_code 5.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

public class WifiIndoorProvider extends BaseIndoorProvider {

    public WifiIndoorProvider() {
        super.tag += "_wifi";

        // Sorting by age is turned on only when the config string is exactly "age"; the default
        // "rssi" leaves it off.
        locationRequest.setSortByAge(wifiSortStr.equals("age"));
        locationRequest.setIndoorRequest(true);
        locationRequest.setNeedBluetooth(false);

        locationRequest.setWifiScanInterval(wifiScanTimeout);
        locationRequest.setWifiScanTimeout(wifiScanTimeout);
        locationRequest.setInterval(wifiReqTimeout);

    }

    /**
     * The interval does not depend on navigation, so scene 4 changes nothing here.
     */
    @Override
    public void resetRequest(){}

    @Override
    public boolean isIndoorLocation(AmapLocationNetwork location) {
        if (location != null && "-1".equals(location.getRetype()) && "3".equals(location.getResubtype())) {
            location.setSubType(-9);
            location.putOptAttr("loc_code", Integer.parseInt("5"));
            return true;
        }
        return false;
    }

}
