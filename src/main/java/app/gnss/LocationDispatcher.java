/*
 * Delivers the messages sent by GnssRequester's shared listener to one request's listener,
 * decoding action 1 as a location, 2 as a status change, 3 as provider enabled and 4 as provider
 * disabled.
 */
package app.gnss;

import com.amap.location.support.bean.location.AmapLocation;

import algo.AlgoContext;
import base.BaseMessageHandler;
import app.core.ServiceRegistry;
import app.location.LocationListener;

public class LocationDispatcher extends BaseMessageHandler<LocationListener> {
    /**
     * Last delivered location and its tracker time; both update only when throttling applies to
     * this listener.
     */
    public AmapLocation lastLocation;
    public long lastTime;

    public LocationDispatcher(LocationListener listener, AlgoContext algoContext) {
        super(listener, algoContext);
    }

    @Override
    public void dispatch(int action, int arg1, int arg2, Object obj) {
        switch (action) {
            case 1:
                if (obj == null) {
                    return;
                }
                AmapLocation location = (AmapLocation) obj;
                // Listeners that skip diagnosis never receive a location whose diagnosis type is
                // above zero.
                if (getListener().isSkipDiagnosis() && location.getDiagnosisType() > 0) {
                    return;
                }
                // Throttling applies only when minTime exceeds 1000 ms or minDistance is not at
                // most 1.0; example: minTime 5000, minDistance 10, a fix 4 m away after 3000 ms is
                // dropped, while one 12 m away is delivered and becomes the new reference.
                if (getListener().getMinTime() > 1000L || !(getListener().getMinDistance() <= 1.0)) {
                    long timeRail = ServiceRegistry.getTracker().getTime() - lastTime;//上次回调位置至今的时间
                    if (!(location.distanceTo(lastLocation) > getListener().getMinDistance()) && timeRail <= getListener().getMinTime()) {
                        // 未超过minDistance，未超过minTime，丢弃
                        return;
                    } else {
                        lastTime = ServiceRegistry.getTracker().getTime();
                        lastLocation = location;
                    }
                }
                getListener().onLocationChanged(location);
                break;
            case 2:
                getListener().onStatusChanged((String) obj, arg1);
                break;
            case 3:
                getListener().onProviderEnabled((String) obj);
                break;
            case 4:
                getListener().onProviderDisabled((String) obj);
                break;
        }
    }
}
