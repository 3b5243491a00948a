/*
 * Screens each incoming fix for drift and, when drift is suspected, has an algorithm provider run
 * a drift request for a few seconds. onLocation compares the new fix with the previous one through
 * isDrifting, then records it in a four-entry history guarded by a read/write lock. isDrifting can
 * also cross-check that history against the latest fix delivered back through gnssListener. The
 * provider is driven by numeric codes: 1 by startListening and stopListening, 2 by the drift path,
 * 3 by the offline methods, each started with requestAlgo and ended with requestPeriodic. Static
 * flags in GnssRemoteConfig gate all of this.
 */
package app.location.sdk;

import app.callerex.AlgoRequest;
import app.callerex.GnssRemoteConfig;
import app.callerex.LocationCallback;
import app.core.ServiceRegistry;
import app.geo.DistanceCalc;
import app.util.LocationUtils;
import cloud.CloudConfig;
import com.amap.location.support.bean.location.AmapLocation;
import device.SdkConfig;
import gnss2.AlgoManager;
import listeners.LocationListener;
import logging.Logger2;
import algo.AlgoContext;
import threading.MainHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocationDriftFilter {
    /**
     * Shared by all instances. When true, isDrifting reports drift for every fix. The constructor
     * refreshes it from cloud config only when the platform code is 8, using the current value as
     * the default.
     */
    public static boolean keepAlgoDrift;
    public MainHandler handler;
    public LocationListener locationCallback;
    public AlgoManager locationProvider;
    public AmapLocation lastLocation;
    public AlgoRequest listenerHolder;
    public boolean started = false;
    public List<AmapLocation> recentLocations;
    public ReentrantReadWriteLock locationLock;
    /**
     * Latest non-null fix delivered through gnssListener. isDrifting compares the recent history
     * against it.
     */
    public AmapLocation lastGnssLocation;
    /**
     * Set from a drift detection until delayedTimeoutTask runs. While it is set, fixes that are
     * not drifting keep re-issuing the code-2 request.
     */
    public boolean delayPending;

    public LocationCallback gnssListener;
    public Runnable delayedTimeoutTask;

    public LocationDriftFilter(AlgoManager provider, LocationListener listener, AlgoContext algoContext) {
        this.listenerHolder = new AlgoRequest();
        this.recentLocations = new ArrayList();
        this.locationLock = new ReentrantReadWriteLock();

        // Receives the results of provider requests made with listenerHolder. Each non-null fix is
        // forwarded to the outer listener and then stored for the cross-check in isDrifting.
        this.gnssListener = new LocationCallback() {
            @Override
            public void onLocation(int priority, AmapLocation location) {
                if (location == null) {
                    return;
                }
                if (locationCallback != null) {
                    locationCallback.onLocation(location);
                }
                lastGnssLocation = location;
                Logger2.log("gnssloc", "callerex soft:" + LocationUtils.describeLocation(location));
            }
        };

        // Runs 3000 ms after the most recent drifting fix. It ends the code-2 request and clears
        // delayPending, so later clean fixes stop re-requesting it.
        this.delayedTimeoutTask = new Runnable() {

            @Override
            public void run() {
                if (locationProvider != null) {
                    locationProvider.requestPeriodic(2);
                }
                delayPending = false;
            }
        };

        this.locationCallback = listener;
        this.locationProvider = provider;
        // Binding the callback here routes every result of requestAlgo(..., listenerHolder) into
        // gnssListener.
        this.listenerHolder.setCallback(this.gnssListener);
        // onLocation checks for a null handler; in that case it skips arming the timeout and
        // delayPending stays false.
        this.handler = ServiceRegistry.getSession().createHandler(algoContext, null);
        if (SdkConfig.getPlatform() == 8) {
            keepAlgoDrift = CloudConfig.getInstance().getBoolean("KeepAlgoDrift", keepAlgoDrift);
        }
    }

    /**
     * Returns average speed in km/h: distance in meters, divided by the time gap truncated to
     * whole seconds, times 3.6. Example: 100 m over 5000 ms gives 20 m/s, which is 72 km/h. A gap
     * under 1000 ms truncates to 0 and returns Float.MAX_VALUE, so every threshold comparison sees
     * it as very fast.
     */
    public final double calculateSpeed(AmapLocation from, AmapLocation to) {
        long dt = Math.abs((from.getLocationUtcTime() - to.getLocationUtcTime()) / 1000);
        if (dt == 0) {
            return 3.4028234663852886E38d;
        }
        return (DistanceCalc.distanceMeters((double) from.getLongitude(), (double) from.getLatitude(), (double) to.getLongitude(), (double) to.getLatitude()) / ((double) dt)) * 3.6d;
    }

    /**
     * Starts the code-3 request when threeDimAssist is on. Expects locationProvider to be
     * non-null.
     */
    public void requestOfflineLocation() {
        if (GnssRemoteConfig.threeDimAssist) {
            this.locationProvider.requestAlgo(3, this.listenerHolder);
        }
    }

    /**
     * Entry point for each new fix, active only when driftEnabled is set and a provider exists.
     * The provider is stopped first. Code 2 is then requested either on fresh drift or while an
     * earlier drift's 3000 ms window is still open. Each detection removes and re-posts the
     * timeout, so consecutive drifting fixes extend the window.
     */
    public void onLocation(AmapLocation location) {
        if (GnssRemoteConfig.driftEnabled && this.locationProvider != null) {
            this.locationProvider.requestStop();
            if (isDrifting(location)) {
                this.locationProvider.requestAlgo(2, this.listenerHolder);
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.delayedTimeoutTask);
                    this.handler.postDelayed(this.delayedTimeoutTask, 3000);
                    this.delayPending = true;
                }
            } else if (this.delayPending) {
                this.locationProvider.requestAlgo(2, this.listenerHolder);
            }
            // Updated only after isDrifting has run, because it needs the previous fix. The
            // history also receives this fix only afterwards.
            this.lastLocation = location;
            addRecentLocation(location);
        }
    }

    public void stopOfflineLocation() {
        if (GnssRemoteConfig.threeDimAssist) {
            this.locationProvider.requestPeriodic(3);
        }
    }

    /**
     * Checks run in order and the first match decides. A forced flag means drift. An invalid
     * current or previous fix means no drift, as do both speeds within -1..10 km/h. After that,
     * drift is reported for: a time gap above glitchLimit seconds; a speed below -1 km/h; a fast
     * fix whose reported speed disagrees with position-derived speed; a sudden speed jump; or a
     * mismatch during steady travel. Finally the history is compared with the last fix from
     * gnssListener.
     */
    public final boolean isDrifting(AmapLocation location) {
        float currentKmh;
        float previousKmh;

        if (keepAlgoDrift) {
            return true;
        }

        if (!AmapLocation.isLocationCorrect(location) || !AmapLocation.isLocationCorrect(this.lastLocation)) {
            return false;
        }

        currentKmh = location.getSpeed() * 3.6f;
        previousKmh = this.lastLocation.getSpeed() * 3.6f;

        // Example: 2 m/s now and 1.5 m/s before become 7.2 and 5.4 km/h. Both are in range, so
        // slow movement never reaches the later checks.
        if (-1.0f <= currentKmh && currentKmh <= 10.0d && -1.0f <= previousKmh && previousKmh <= 10.0d) {
            return false;
        }

        // UTC times are in milliseconds and glitchLimit is scaled by 1000. Example: a 5000 ms gap
        // with a limit of 3 exceeds 3000 and counts as drift.
        if (location.getLocationUtcTime() - this.lastLocation.getLocationUtcTime() > GnssRemoteConfig.glitchLimit * 1000) {
            return true;
        }

        if (currentKmh < -1.0f) {
            return true;
        }

        // Compares the position-derived speed with the mean of the two reported speeds. Example:
        // reported 90 and 70 km/h average 80, so a derived 130 km/h differs by 50 and is flagged
        // if 50 exceeds dmosLimit.
        if (currentKmh > GnssRemoteConfig.dmsLimit && Math.abs(calculateSpeed(location, this.lastLocation) - (currentKmh + previousKmh) / 2.0d) > GnssRemoteConfig.dmosLimit) {
            return true;
        }

        if (Math.abs(currentKmh - previousKmh) > GnssRemoteConfig.ljsLimit) {
            return true;
        }

        // Same mismatch test against cjsLimit, applied at any speed, but only when the last three
        // history segments show steady speed.
        if (Math.abs(calculateSpeed(location, this.lastLocation) - (currentKmh + previousKmh) / 2.0d) > GnssRemoteConfig.cjsLimit && isSpeedStable()) {
            return true;
        }

        if (!AmapLocation.isLocationCorrect(this.lastGnssLocation)) {
            return false;
        }

        // Pick the recent location closest in time to the last GNSS fix (within 2 s).
        long bestDelta = 3000;
        // Stays null unless some candidate lies within 2000 ms. bestDelta starts at 3000, so the
        // bestDelta check below returns before a null bestLocation is read.
        AmapLocation bestLocation = null;

        this.locationLock.readLock().lock();
        try {
            for (AmapLocation candidate : this.recentLocations) {
                long delta = Math.abs(candidate.getLocationUtcTime() - this.lastGnssLocation.getLocationUtcTime());
                if (delta <= 2000 && delta < bestDelta) {
                    bestDelta = delta;
                    bestLocation = candidate;
                }
            }
        } finally {
            this.locationLock.readLock().unlock();
        }

        if (bestDelta > 2000) {
            return false;
        }

        // Continues only when the matched history fix and the GNSS fix differ by more than 20
        // km/h.
        float gnssKmh = this.lastGnssLocation.getSpeed() * 3.6f;
        float bestCandidateKmh = bestLocation.getSpeed() * 3.6f;
        if (Math.abs(bestCandidateKmh - gnssKmh) <= 20.0f) {
            return false;
        }

        // A GNSS speed error under 20 km/h together with a "satunms" value of at least satLimit
        // makes the mismatch count as drift. A missing attribute reads as -1.
        int satCount = this.lastGnssLocation.getOptAttrInt("satunms", -1);
        double accuracyKmh = (double) (this.lastGnssLocation.getSpeedAccuracyMetersPerSecond() * 3.6f);
        if (accuracyKmh < 20.0d && satCount >= GnssRemoteConfig.satLimit) {
            return true;
        }

        // Otherwise drift needs the chip speed confidence, converted with the float 3.6 factor, to
        // exceed four times the speed accuracy. Example: 10 against 2 km/h gives a ratio of 5,
        // which is drift. A missing attribute (-1) or zero accuracy yields false.
        double chipConfidenceKmh = this.lastGnssLocation.getOptAttrDouble("chipSpeedConfidence", -1.0d) * 3.5999999046325684d;
        return chipConfidenceKmh >= 0.0d && accuracyKmh != 0.0d && (chipConfidenceKmh / accuracyKmh) > 4.0d;
    }

    /**
     * The started flag keeps the code-1 request from being issued twice. When softEnabled is off,
     * nothing changes, including started.
     */
    public void startListening() {
        if (GnssRemoteConfig.softEnabled) {
            if (!this.started && this.locationProvider != null) {
                this.locationProvider.requestAlgo(1, this.listenerHolder);
            }
            this.started = true;
        }
    }

    /**
     * Keeps at most four fixes, oldest at index 0 and newest at index 3; isSpeedStable's indexing
     * depends on this order.
     */
    public final void addRecentLocation(AmapLocation location) {
        this.locationLock.writeLock().lock();
        try {
            this.recentLocations.add(location);
            if (this.recentLocations.size() > 4) {
                this.recentLocations.remove(0);
            }
        } finally {
            this.locationLock.writeLock().unlock();
        }
    }

    /**
     * Ends the code-1 request only if startListening marked it started.
     */
    public void stopListening() {
        if (GnssRemoteConfig.softEnabled) {
            if (this.started && this.locationProvider != null) {
                this.locationProvider.requestPeriodic(1);
            }
            this.started = false;
        }
    }

    /**
     * Needs a full history of four fixes, which gives three consecutive segment speeds; steady
     * means each is within 20 km/h of their mean. Example: 60, 65 and 70 average 65 and pass,
     * while 60, 65 and 100 average 75 and fail on the last. A segment shorter than one second
     * reads as Float.MAX_VALUE and makes the test fail.
     */
    public final boolean isSpeedStable() {
        if (this.recentLocations.size() < 4) {
            return false;
        }
        this.locationLock.readLock().lock();
        try {
            double a = calculateSpeed(this.recentLocations.get(3), this.recentLocations.get(2));
            double b = calculateSpeed(this.recentLocations.get(2), this.recentLocations.get(1));
            double c = calculateSpeed(this.recentLocations.get(1), this.recentLocations.get(0));
            double avg = (a + b + c) / 3.0d;
            if (Math.abs(a - avg) > 20.0d || Math.abs(b - avg) > 20.0d) {
                return false;
            }
            if (Math.abs(c - avg) > 20.0d) {
                return false;
            }
            return true;
        } finally {
            this.locationLock.readLock().unlock();
        }
    }
}
