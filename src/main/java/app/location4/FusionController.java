/*
 * Coordinates up to three location sources, each with its own LocationAlarm bound to this
 * controller. Locations delivered through the LocationConfig base go first to the external
 * listener and are then posted on dispatcher as message 1 (raw) or message 2 (matched). The
 * handler sends message 1 to every source and to LocationGuard, and message 2 only to
 * LocationGuard. start() picks sources by a bit mask and stops everything first if the interval
 * changed; stop() halts every source, the guard and the watchdog.
 */
package app.location4;

import com.amap.location.support.bean.location.AmapLocation;

import cloud.CloudConfig;
import app.core.ServiceRegistry;
import device.SdkConfig;
import algo.AlgoContext;
import dispatch.MainHandler;
import dispatch.MessageListener;
import fence.SpecificFenceManager;
import location.guard.GuardListener;
import location.guard.GuardResult;
import location.guard.LocationGuard;
import listener.LocationListener;
import location.LocationProvider;
import locator.LocationAlarm;
import locator.LocationConfig;
import logging.Logger2;
import settings.NetworkLocator;
import org.json.JSONObject;
import provider.ProviderListener;
import app.listener.ListenerRegistry;

/**
 * 定位控制器
 */
public class FusionController extends LocationConfig {
    private static final String TAG = "oriloc";

    /**
     * Non-final because it is set only when guarding is allowed, the platform is not 12 and the
     * factory returns non-null; every later use checks for null.
     */
    public BaseLocationService gnssLocator;
    public final BaseLocationService networkLocator;
    public final BaseLocationService cellLocator;
    public final MainHandler dispatcher;
    public final boolean allowGuard;
    public final LocationListener locationCallback;

    public FusionController(boolean allowGuard, LocationListener callback, JSONObject cacheInfo, AlgoContext context) {
        super(5000, context);
        this.allowGuard = allowGuard;
        this.locationCallback = callback;
        // 初始化分发器
        dispatcher = ServiceRegistry.getSession().createHandler(context,locationListener);
        // 初始化卫星定位
        if (allowGuard && SdkConfig.getPlatform()!= 12) {
            // The factory may return null, and the alarm is attached only if it does not.
            gnssLocator = SpecificFenceManager.create(context);
            if (gnssLocator!=null){
                gnssLocator.setAlarm(new LocationAlarm(500,this));
            }
        }
        // 初始化网络定位
        networkLocator = new NetworkLocator(allowGuard, context);
        networkLocator.setAlarm(new LocationAlarm(300, this));
        // 初始化基站定位
        cellLocator = new LocationProvider(allowGuard, cacheInfo, context);
        cellLocator.setAlarm(new LocationAlarm(100, this));
    }

    /**
     * Last interval applied by start(); it starts at 1000, the floor start() enforces, so a first
     * start with 1000 or less does not stop anything.
     */
    public long interval = 1000;
    /**
     * Instance field initialisers run right after super(...) and before the constructor body, so
     * this listener already exists when the constructor passes it to createHandler.
     */
    public MessageListener locationListener = new MessageListener() {
        @Override
        public void onMessage(int messageId, int param1, int param2, Object obj) {
            // Message 1 carries a raw location and message 2 a matched one; a null payload is
            // ignored in both cases.
            if (messageId == 1) {
                if (obj == null) {
                    return;
                }
                AmapLocation amapLocation = (AmapLocation) obj;
                if (gnssLocator != null) {
                    gnssLocator.onLocation(amapLocation);
                }
                networkLocator.onLocation(amapLocation);
                cellLocator.onLocation(amapLocation);
                LocationGuard.getInstance().onLocation(amapLocation);
            } else if (messageId == 2) {
                if (obj == null) {
                    return;
                }
                AmapLocation location = (AmapLocation) obj;
                LocationGuard.getInstance().onLocationMatch(location);
            }
        }
    };

    @Override
    public void deliverLocation(AmapLocation amapLocation) {
        if (locationCallback != null) {
            locationCallback.onLocationResult(amapLocation);
        }
        // The callback runs synchronously first, and the same object is then queued for the
        // handler to fan out.
        dispatcher.sendMessage(1, amapLocation);
    }

    @Override
    public void deliverMatchedLocation(AmapLocation amapLocation) {
        if (locationCallback != null) {
            locationCallback.onMatchedLocation(amapLocation);
        }
        dispatcher.sendMessage(2, amapLocation);
    }

    @Override
    public void onNoLocationTimeout() {
        Logger2.warn(TAG, "no loc timeout");
        // Only cellLocator is told about the timeout.
        cellLocator.onTimeout();
    }

    /**
     * 停止定位链路
     */
    public synchronized void stop() {
        Logger2.info(TAG, "stop");
        // Uses stopTask on every source; stopGnss instead calls the satellite source's own stop().
        cellLocator.stopTask();
        networkLocator.stopTask();
        if (gnssLocator != null) {
            gnssLocator.stopTask();
        }
        LocationGuard.getInstance().stop();
        stopWatchdog();
    }

    /**
     * 启动定位链路
     */
    public synchronized void start(int locType, long interval) {
        // Interval floor is 1000: for example, 500 becomes 1000 and 3000 stays 3000.
        long max = Math.max(1000, interval);
        Logger2.info(TAG, "start:" + locType + ",s:" + (gnssLocator != null && gnssLocator.isRunning()) + ",g:" + networkLocator.isRunning() + ",n:" + cellLocator.isRunning() + ",i:" + max);

        // A changed interval stops all sources first; for example, going from 1000 to 2000 stops
        // everything, and then only the bits in locType restart.
        if (this.interval != max) {
            Logger2.info(TAG, "stop as interval changed:" + max + " last:" + this.interval);
            stop();
        }
        this.interval = max;

        if (gnssLocator != null) {
            // Bit 4 selects gnssLocator, bit 1 networkLocator and bit 2 cellLocator; for example,
            // 7 runs all three and 1 runs only networkLocator.
            if ((locType & 4) == 4) {
                gnssLocator.setInterval(this.interval);
                gnssLocator.startTask();
            } else {
                gnssLocator.stopTask();
            }
        }

        if ((locType & 1) == 1) {
            networkLocator.setInterval(this.interval);
            networkLocator.startTask();
            // This local shadows the field: the guard starts only if the constructor allowed it
            // and the cloud switch "enablelocguarder" (default true) is on.
            boolean allowGuard = this.allowGuard && CloudConfig.getInstance().getBoolean("enablelocguarder", true);
            if (allowGuard) {
                LocationGuard.getInstance().start(guarderListener);
            }
        } else {
            networkLocator.stopTask();
            // Clearing the network bit also stops the guard.
            LocationGuard.getInstance().stop();
        }

        if ((locType & 2) == 2) {
            cellLocator.setInterval(this.interval);
            cellLocator.startTask();
        } else {
            cellLocator.stopTask();
        }
    }

    public void setCallback(ProviderListener providerListener) {
        // The constructor always assigns a NetworkLocator, so this branch is taken for instances
        // built here.
        if (networkLocator instanceof NetworkLocator) {
            ((NetworkLocator) networkLocator).setProviderListener(providerListener);
        }
    }

    public void setPaused(boolean pause) {
        // gnssLocator is not paused.
        networkLocator.setPaused(pause);
        cellLocator.setPaused(pause);
    }

    public void stopGnss() {
        if (gnssLocator != null) {
            gnssLocator.stop();
        }
    }

    public void setCellGuard(boolean allow) {
        cellLocator.setGuardEnabled(allow);
    }

    public GuardListener guarderListener = new GuardListener() {
        @Override
        public void onGuardResult(GuardResult guardResult) {
            // The event goes out only when both the result and the global listener are non-null.
            if (guardResult != null && ListenerRegistry.getListener() != null) {
                JSONObject info = guardResult.toJson();
                ListenerRegistry.getListener().onEvent("location_guarder",
                        guardResult.type, guardResult.gnssError, info);
            }
        }
    };
}
