/*
 * GnssFenceLocator decides, for each incoming location, whether GNSS output should be handled by a
 * fence-specific algorithm request. handleLocation updates the fence checker, loads a model file
 * named after the current fence and a device key, and then starts an AlgoRequest through the
 * AlgoManager. The request's callback is the only place that sets inFence to true, and
 * handleLocation reads that flag to return 1 (in fence), 2 (pass through) or 3 (waiting). While
 * the current fence is not valid, repeating network location requests run on the provider's
 * handler and their fixes are forwarded to the listener. start and stop are idempotent and share
 * the active, inFence, lastFixTime and listening flags.
 */
package gnss2;

import android.os.Build;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.util.LocationUtils;

import app.callerex.AlgoRequest;
import app.callerex.GnssRemoteConfig;
import app.callerex.LocationCallback;

import app.gnss.model.GnssFenceManager;
import app.gnss.model.TreeModelLoader;

import app.core.ServiceRegistry;

import device.SdkConfig;

import algo.AlgoContext;
import algo.MainHandler;

import report.ErrorReporter;

import request.LocationRequestListener;

public class GnssFenceLocator {

    private MainHandler provider;
    private AlgoManager listener;
    private boolean active = false;
    private boolean listening = false;
    private GnssFenceManager fenceChecker;
    private AlgoRequest fixData = new AlgoRequest();
    /**
     * Stays empty unless buildFenceKey finds both a Wi-Fi MAC and a subscriber id, so model file
     * names then end in a bare dot.
     */
    private String fenceKey = "";
    private TreeModelLoader cacheStore;

    private boolean inFence = false;
    /**
     * Tracker tick used by the retry timeout. It is stamped by start, refreshed by type 1
     * callbacks while in a fence, and set to 0 when the fence update fails; 0 disables the timeout
     * check.
     */
    private long lastFixTime;

    public GnssFenceLocator(AlgoContext algoContext, AlgoManager listener) {
        provider = ServiceRegistry.getSession().createHandler(algoContext, null);
        this.listener = listener;
        fenceChecker = new GnssFenceManager(algoContext);
        cacheStore = new TreeModelLoader(provider);
        fixData.addCallback(new LocationCallback() {
            @Override
            public void onLocation(int type, AmapLocation location) {
                // Type 1 refreshes lastFixTime if already in a fence and then clears inFence, type
                // 2 sets it, and types 3 and 4 stop the request (3 also re-enables the fence
                // checker) without reaching the assignment. Unknown types leave inFence unchanged.
                boolean updateIn;
                switch (type) {
                    case 1:
                        if (inFence) {
                            lastFixTime = ServiceRegistry.getTracker().nowTick();
                        }
                        updateIn = false;
                        break;
                    case 2:
                        updateIn = true;
                        break;
                    case 3:
                    case 4:
                        if (type == 3) {
                            fenceChecker.setEnabled(true);
                        }
                        stop();
                        return;
                    default:
                        return;
                }
                inFence = updateIn;
            }
        });
        buildFenceKey();
    }

    /**
     * Checks run in order: config and API gate, fence update, model readiness, retry timeout, then
     * start. The first three return 2 before start is called, so no algorithm request is issued
     * for them.
     */
    public int handleLocation(AmapLocation location) {
        if (!GnssRemoteConfig.filterEnabled
                || SdkConfig.getNetworkType() < Build.VERSION_CODES.O
                || location == null) {
            return 2;
        }
        if (!fenceChecker.updateFence(location)) {
            // Zeroing lastFixTime means the timeout at the check below cannot fire for whatever
            // fence is entered next until start stamps it again.
            lastFixTime = 0;
            stop();
            return 2;
        }

        // For example, fence name "F1" with fenceKey "x.ab-cd" gives the file name "F1.x.ab-cd",
        // loaded under the fence name.
        String fileName = fenceChecker.getCurrentFence().name + "." + fenceKey;
        cacheStore.load(fenceChecker.getCurrentFence().name, fileName);

        if (!cacheStore.isReady()) {
            return 2;
        }

        // The timeout applies only while not in a fence: with lastFixTime 1000, retryInterval 500
        // and now 1600, 600 > 500, so the request is stopped and the checker is re-enabled.
        if (!inFence && lastFixTime != 0 && ServiceRegistry.getTracker().nowTick() - lastFixTime > GnssRemoteConfig.retryInterval) {
            stop();
            fenceChecker.setEnabled(true);
            return 2;
        }

        // Only the first call after a stop issues requestAlgo; later calls just keep active true.
        start();
        if (inFence && location.getSubType() != 768) {
            // 设置相应的类型
            location.setSubType(772);
        }
        // An invalid fence always answers 3 and keeps network updates running, even when inFence
        // is true.
        if (!fenceChecker.getCurrentFence().valid) {
            requestNetwork();
            return 3;
        }

        // 围栏内立即上报
        if (inFence && fenceChecker.getCurrentFence() != null) {
            ErrorReporter.report(100772, fenceChecker.getCurrentFence().data.getBytes());
        }
        return inFence ? 1 : 3;
    }

    /**
     * Resetting inFence and stamping lastFixTime here makes the retry timeout count from the
     * moment the request is sent.
     */
    private void start() {
        if (!active) {
            inFence = false;
            lastFixTime = ServiceRegistry.getTracker().nowTick();
            fixData.setUrl(fenceChecker.getCurrentFence().url);
            fixData.setTag(fenceChecker.getCurrentFence().tag);
            fixData.setName(fenceChecker.getCurrentFence().name);
            if (listener != null) {
                listener.requestAlgo(0, fixData);
            }
        }
        active = true;
    }

    /**
     * Clearing inFence here also matters because the type 3 and 4 callbacks return before their
     * own assignment.
     */
    private void stop() {
        if (active) {
            if (listener != null) {
                listener.requestPeriodic(0);
            }
            inFence = false;
            cancelNetworkRequest();
        }
        active = false;
    }

    /**
     * Spaces in the MAC become dashes and both parts are lowercased; for example, MAC "AB CD" and
     * id "X" give "x.ab-cd".
     */
    private void buildFenceKey() {
        String wifiMac = SdkConfig.getWifiMac();
        String mcc = SdkConfig.getSubscriberId();
        if (LocationUtils.isEmpty(wifiMac) || LocationUtils.isEmpty(mcc)) {
            return;
        }
        wifiMac = wifiMac.replaceAll(" ", "-");
        wifiMac = wifiMac.toLowerCase();
        fenceKey = mcc.toLowerCase() + "." + wifiMac;
    }

    private void requestNetwork() {
        // The listening flag prevents a second registration; updates repeat every 3000 ms on the
        // provider's handler.
        if (!listening && provider != null) {
            networkRequest.setIntervalMs(3000);
            networkRequest.setRepeat(true);
            ServiceRegistry.getMotionDetector().requestUpdates(networkRequest, false, provider.getHandler());
            listening = true;
        }
    }

    private void cancelNetworkRequest() {
        if (listening) {
            ServiceRegistry.getMotionDetector().removeUpdates(networkRequest);
        }
        listening = false;
    }

    private LocationRequestListener networkRequest = new LocationRequestListener(64) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
            // Network fixes that fail isCorrect are dropped rather than forwarded.
            if (location != null && location.isCorrect() && listener != null) {
                listener.onUtcLocation(location);
            }
        }
    };
}
