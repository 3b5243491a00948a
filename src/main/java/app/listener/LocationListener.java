package app.listener;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * Receives locations, raw locations and provider changes.
 */
public abstract class LocationListener {
    public abstract void onRawLocation(AmapLocation location);

    public abstract void onLocationChanged(AmapLocation location);

    public abstract void onProviderEnabled(String provider);

    public abstract void onProviderDisabled(String provider);

    public abstract void onStatusChanged(String provider, int status);
}
