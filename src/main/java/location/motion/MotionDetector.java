/*
 * Contract for feeding location fixes to a detector and for reading or clearing its verdict.
 */
package location.motion;

import com.amap.location.support.bean.location.AmapLocation;

public interface MotionDetector {
    void addLocation(AmapLocation amapLocation);

    boolean isDetected();

    void reset();
}
