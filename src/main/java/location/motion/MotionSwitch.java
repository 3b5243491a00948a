/*
 * Routes fixes to a car or ride detector chosen by switchMode, or to none. Only
 * AmapLocationNetwork fixes with loc type 1 reach the delegate. Exceptions thrown by the
 * delegate's addLocation and reset are logged and go no further.
 */
package location.motion;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public class MotionSwitch implements MotionDetector {
    public MotionDetector delegate;
    /**
     * Set once a network fix has been passed on; tells the next type-0 fix to reset the delegate.
     */
    public boolean hasNetworkFix;


    @Override
    public void addLocation(AmapLocation amapLocation) {
        if (delegate == null) {
            return;
        }
        // A type-0 fix resets the delegate once if fixes were fed since the last such fix, then is
        // dropped.
        if (amapLocation.getType() == 0) {
            if (hasNetworkFix) {
                reset();
            }
            hasNetworkFix = false;
            return;
        }
        if (amapLocation instanceof AmapLocationNetwork) {
            if (((AmapLocationNetwork) amapLocation).getLocType() != 1) {
                return;
            }
            hasNetworkFix = true;
            try {
                delegate.addLocation(amapLocation);
            } catch (Exception e) {
                logging.Logger2.error(e);
            }
        }
    }

    @Override
    public boolean isDetected() {
        if (delegate == null) {
            return false;
        }
        return delegate.isDetected();
    }

    /**
     * 5 and 6 each install a fresh detector with empty history; any other value drops the delegate
     * and logs only if one was set.
     */
    public void switchMode(int i) {
        String logInfo;
        if (i == 5) {
            delegate = new CarMotionDetector();
            logInfo = "use car";
        } else if (i == 6) {
            delegate = new RideMotionDetector();
            logInfo = "use ride";
        } else {
            if (delegate == null) {
                return;
            }
            delegate = null;
            logInfo = "no use";
        }
        logging.Logger2.info("osd", logInfo);
    }

    @Override
    public void reset() {
        if (delegate == null) {
            return;
        }
        try {
            logging.Logger2.info("osd", "reset");
            delegate.reset();
        } catch (Exception e) {
            logging.Logger2.error(e);
        }
    }
}
