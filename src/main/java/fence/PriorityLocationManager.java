/*
 * Runs the locators that a fence asks for while the device is inside it, and forwards their
 * results by priority. applyFence stops whatever was running. It then gets or creates each listed
 * locator by code, configures it and gives it a FenceGuardedCallback. That callback drops fixes
 * outside the current fence and fills in the fence's poi. Accepted fixes reach
 * PriorityTimeoutListener, which stops lower-priority locators and passes the fix to the outer
 * callback; on timeout it starts every locator again. Both inner classes share locators and
 * currentFence, and release resets both.
 */
package fence;

import com.amap.location.fusion.original.specific.LocatorManager;
import com.amap.location.support.bean.location.AmapLocation;

import app.util.LocationUtils;

import app.geofence.FenceIndex;

import algo.AlgoContext;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import locator.LocationCallback;
import locator.Locator;
import locator.PriorityCallback;
import locator.PriorityListener;

public class PriorityLocationManager {
    public FenceIndex store;
    public List<Locator> locators;
    public PriorityTimeoutListener timeoutListener;
    public LocationCallback listener;
    public SpecificFence currentFence;

    public PriorityLocationManager(FenceIndex store, LocationCallback listener, AlgoContext cfg) {
        this.store = store;
        this.locators = new ArrayList();
        this.timeoutListener = new PriorityTimeoutListener(cfg);
        this.listener = listener;
    }

    /**
     * Stops every tracked locator and forgets the fence; any fix that arrives later is dropped by
     * FenceGuardedCallback because currentFence is then null.
     */
    public void release() {
        for (Locator it : this.locators) {
            it.stop();
        }
        this.locators.clear();
        this.currentFence = null;
    }

    /**
     * A null fence is ignored and the running locators keep going. release runs first so the
     * previous fence's locators stop before the new set starts. Codes that getOrCreate can't
     * resolve are skipped and never tracked. parse has sorted the list highest priority first, so
     * locators start in that order.
     */
    public void applyFence(SpecificFence fence) {
        if (fence != null) {
            release();
            this.currentFence = fence;
            for (SpecificFence.LocatorInfo info : fence.locators) {
                Locator loc = LocatorManager.getInstance().getOrCreate(info.code);
                if (loc != null) {
                    loc.setScene(info.scene);
                    loc.setIod(info.iod);
                    loc.setPriority(info.priority);
                    // Every callback shares the one timeout listener, so a fix from any locator is
                    // judged against the same priority state.
                    loc.setCallback(new FenceGuardedCallback(info.priority, this.timeoutListener));
                    loc.start();
                    this.locators.add(loc);
                }
            }
        }
    }

    public class PriorityTimeoutListener extends PriorityListener {
        public PriorityTimeoutListener(AlgoContext cfg) {
            // 3000L is the timeout given to PriorityListener; when it expires, onTimeout restarts
            // the locators.
            super(3000L, cfg);
        }

        @Override
        public void onLocationAccepted(AmapLocation location) {
            // stop every locator whose priority is below the accepted result
            for (Locator it : PriorityLocationManager.this.locators) {
                // Only strictly lower priorities stop. With locators at 5, 3 and 1 and an accepted
                // fix at 3, only the one at 1 is stopped.
                if (it.getPriority() < location.getPriority()) {
                    it.stop();
                }
            }
            if (PriorityLocationManager.this.listener != null) {
                PriorityLocationManager.this.listener.onLocation(location);
            }
        }

        @Override
        public void onLocationRejected(AmapLocation location) {
        }

        @Override
        public void onTimeout() {
            Logger2.debug("prilocmgr", "time out, curr-pri:" + getCurrentPriority());
            // start is also called on locators still running; this restarts the ones that
            // onLocationAccepted stopped.
            for (Locator it : PriorityLocationManager.this.locators) {
                it.start();
            }
        }
    }

    public class FenceGuardedCallback extends PriorityCallback {
        public FenceGuardedCallback(int priority, PriorityListener timeoutListener) {
            super(priority, timeoutListener);
        }

        @Override
        public void onLocation(AmapLocation location) {
            // The field is copied to a local so the containment test and the poi fill below use
            // the same fence.
            SpecificFence fence = PriorityLocationManager.this.currentFence;
            if (fence == null || !fence.contains(location.getLatitude(), location.getLongitude())) {
                Logger2.debug("prilocmgr", "loc out of fence:" + location.getLatitude() + "#" + location.getLongitude());
            } else {
                // Only an empty poiid is replaced; a fix that already has one keeps it.
                if (LocationUtils.isEmpty(location.getPoiid())) {
                    location.setPoiid(fence.poi);
                }
                super.onLocation(location);
            }
        }
    }
}
