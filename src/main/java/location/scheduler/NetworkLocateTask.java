/*
 * Delivers one request's share of a network location result: a message of type 1 carries an
 * Object[] of a network location and its fps data. The pair is dropped unless it passes the
 * request's location-type filter and interval throttle. A delivered pair updates the request's
 * last locate time, and for immediate requests the motion detector is then told about the update.
 */
package location.scheduler;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import base.BaseMessageHandler;
import logging.Logger2;
import algo.AlgoContext;
import request.LocationRequestListener;

public class NetworkLocateTask extends BaseMessageHandler<LocationRequestListener>{

    public NetworkLocateTask(LocationRequestListener locationRequest,
            AlgoContext context) {
        super(locationRequest, context);

    }

    @Override
    public void handleMessage(int type, int arg1, int arg2, Object data) {
        switch (type) {
            // The payload is expected as {location, fps}, as dispatched by the scheduler. A null
            // payload or an array with fewer than two entries is dropped. Either entry may itself
            // be null.
            case 1:
                if (data == null) {
                    return;
                }
                AmapLocationNetwork location = null;
                AmapFps amapFps = null;
                Object[] objects = (Object[]) data;
                if (objects.length < 2) {
                    Logger2.warn("nl", "objs size:" + objects.length);
                    return;
                }
                if (objects[0] != null) {
                    location = (AmapLocationNetwork) objects[0];
                }
                if (objects[1] != null) {
                    amapFps = (AmapFps) objects[1];
                }
                LocationRequestListener request = getRequest();
                // With type filtering on, only a location whose type is 1 passes. A null location
                // is not filtered here and still reaches the listener.
                if (request.isTypeFiltered()) {
                    if (location != null && location.getLocType() != 1) {
                        return;
                    }
                }

                long now = ServiceRegistry.getTracker().getElapsedTime();
                // Non-immediate requests are throttled by interval. For example, with interval
                // 2000, last locate 10000 and now 11500, the gap 1500 is under 2000, so the result
                // is dropped. At now 12000 it is delivered.
                if (!request.isImmediate()) {
                    if (now - request.getLastLocateTime() < request.getInterval()) {
                        return;
                    }
                }

                // 设置最后一次位置的时间
                request.setLastLocateTime(now);
                request.onLocationChanged(location, amapFps);
                // A failure in the motion detector is only logged, so it cannot escape the message
                // handler after the listener has already been called.
                try {
                    if (request.isImmediate()) {
                        ServiceRegistry.getMotionDetector().onRequestUpdated(request);
                    }
                }catch(Exception e){
                    Logger2.logException(e);
                }
                break;
        }
    }
}
