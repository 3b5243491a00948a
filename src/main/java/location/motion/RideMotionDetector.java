/*
 * Flags a track whose fixes keep moving away from a starting fix, checked over every run of four
 * kept fixes. A fix is kept only if it lies farther than minDistance from the last kept one, and
 * the oldest fix is dropped when the cache is full. Each call recomputes detected from scratch,
 * counting only runs whose first fix is at most 10 minutes older than the tracker's time.
 */
package location.motion;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.LinkedList;

public class RideMotionDetector implements MotionDetector {
    //缓存的最大点数
    public int maxSize = 10;
    //缓存的两个点最小间隔
    public int minDistance = 76;
    public boolean initialized;
    public boolean detected;
    public final LinkedList<AmapLocation> history = new LinkedList<>();

    /**
     * A tracker must be set in ServiceRegistry before this is called, since its getTime() sets the
     * cutoff; cloud values are read once per instance.
     */
    @Override
    public synchronized void addLocation(AmapLocation amapLocation) {
        if (!initialized) {
            maxSize = cloud.CloudConfig.getInstance().getInt("osdsize", maxSize);
            minDistance = cloud.CloudConfig.getInstance().getInt("osdmindis", minDistance);
            initialized = true;
        }

        // The trim comes before the add, so history can hold maxSize + 1 fixes, e.g. 11 when
        // maxSize is 10.
        if (history.size() > maxSize) {
            history.poll();
        }

        AmapLocation lastLocation = history.peekLast();
        if (lastLocation == null || amapLocation.distanceTo(lastLocation) > minDistance) {
            history.add(amapLocation);
        }

        //10分钟内轨迹点
        long locTime = ServiceRegistry.getTracker().getTime() - 600_000;
        if (history.size() > 3) {
            boolean result = false;
            // For kept fixes a, b, c, d with a inside the cutoff, a match needs a–c above a–b and
            // b–c, and a–d above a–c and c–d; e.g. 80 m steps in a line give a–c 160 and a–d 240.
            for (int i = 0; i < history.size() - 3; i++) {
                if (history.get(i).getLocationUtcTime() >= locTime) {
                    double distance1 = history.get(i + 3).distanceTo(history.get(i + 2));
                    double distance2 = history.get(i + 3).distanceTo(history.get(i));
                    double distance3 = history.get(i + 2).distanceTo(history.get(i + 1));
                    double distance4 = history.get(i + 1).distanceTo(history.get(i));
                    double distance5 = history.get(i + 2).distanceTo(history.get(i));
                    if (distance5 > distance4 && distance5 > distance3 && distance2 > distance5 && distance2 > distance1) {
                        result = true;
                        break;
                    }
                }
            }
            detected = result;
        } else {
            detected = false;
        }
        if (ServiceRegistry.debugEnabled) {
            logging.Logger2.debug("osdForRide", "res:" + this.detected);
        }
    }

    @Override
    public boolean isDetected() {
        return detected;
    }

    /**
     * maxSize, minDistance and initialized are kept, so the cloud values are not read again.
     */
    @Override
    public synchronized void reset() {
        detected = false;
        history.clear();
    }
}
