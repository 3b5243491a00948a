/*
 * Provides network locations. The constructor builds a request configuration from device data and
 * caller options, then creates a NetworkClient, registers it globally and initializes it. Each
 * valid fix then flows through an anonymous listener. Outside navigation a fix passes through a
 * shake filter that may swap it; during navigation it is only added to that filter. Every valid
 * fix is then cached, tagged amapnl, dispatched, used to update the indoor flag and counted by
 * type. A running flag keeps requestUpdates and removeUpdates from registering or unregistering
 * twice, and a fix from another source stops updates.
 */
package location;

import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.geo.LocationFilter;
import app.location.sdk.RequestParamFactory;
import app.location.sdk.SdkLocationStrategy;
import app.util.LocationUtils;
import stats.ErrorReporter;
import device.DeviceHelper;
import algo.AlgoContext;
import location.scheduler.NetworkClient;
import location.scheduler.RequestConfig;
import logging.Logger2;
import request.LocationRequestListener;
import app.location2.LocationState;
import app.location4.BaseLocationService;

import org.json.JSONObject;

public class LocationProvider extends BaseLocationService {
    /**
     * Created in the constructor and registered with ServiceRegistry, so other code reaches this
     * same instance.
     */
    public NetworkClient client;
    public AlgoContext listener;
    public RequestConfig requestConfig;
    /**
     * True until the first requestUpdates call; when debug is enabled it is reset so every request
     * counts as first.
     */
    public boolean firstRequest;
    public boolean running = false;
    public LocationRequestListener networkListener;
    /**
     * Shake filter: outside navigation it may swap in a different fix, during navigation it only
     * receives fixes, and it is reset when updates stop.
     */
    public LocationFilter locationCache = new LocationFilter();
    /**
     * Last filter code seen, so the detailed report is sent only when the code changes; -1 means
     * no code yet.
     */
    public int lastCode = -1;
    public boolean navigating = false;
    /**
     * Mirrors the indoor value last pushed to the strategy, so the strategy is told only on a
     * change.
     */
    public boolean indoor = false;

    public LocationProvider(boolean remote, JSONObject options, AlgoContext l) {
        this.firstRequest = true;
        this.networkListener = new LocationRequestListener(1) {
            @Override
            public void onNetworkLocation(AmapLocationNetwork loc, AmapFps fps) {
                String desc = LocationUtils.describeLocation(loc);
                // Null or incorrect fixes are only counted and logged, never dispatched.
                if (loc != null && loc.isCorrect()) {
                    if (!LocationProvider.this.navigating) {
                        // outside navigation the filter may replace a shaking location
                        long origTime = loc.getLocationUtcTime();
                        loc = LocationProvider.this.locationCache.filter(loc);
                        int code = LocationProvider.this.locationCache.getCode();
                        if (loc != null && loc.getLocationUtcTime() != origTime) {
                            loc.setLast(true);
                            loc.setFilterOther(true);
                            ErrorReporter.count(100231);
                            Logger2.log("netloc", "net loc filter shake:" + desc);
                            if (code != LocationProvider.this.lastCode) {
                                ErrorReporter.report(110113, ("code:" + code + "|" + desc + "|" + LocationUtils.describeLocation(loc)).getBytes());
                            }
                        }
                        // Updated for every filtered fix, not only swapped ones; e.g. two swapped
                        // fixes with code 5 report once, while a swapped fix with code 7 after
                        // them reports again.
                        LocationProvider.this.lastCode = code;
                    } else {
                        // During navigation the fix is dispatched unchanged but still added to the
                        // filter.
                        LocationProvider.this.locationCache.add(loc);
                    }
                    RecentLocCache.getInstance().add(loc);
                    // This tag lets onLocationChanged recognize the provider's own fixes and not
                    // stop itself.
                    loc.setSource("amapnl");
                    LocationProvider.this.dispatchLocation(loc);
                    LocationProvider.this.updateIndoorState(loc);
                    reportLocType(loc);
                } else {
                    ErrorReporter.count(112);
                    Logger2.log("netloc", "receive wrong net loc:" + desc);
                }
            }

            // Maps location types 1 to 4 to their counters; types 2 and 3 also bump counter 107,
            // and any other type counts nothing.
            public final void reportLocType(AmapLocationNetwork loc) {
                switch (loc.getLocType()) {
                case 1:
                    ErrorReporter.count(108);
                    break;
                case 2:
                    ErrorReporter.count(100042);
                    ErrorReporter.count(107);
                    break;
                case 3:
                    ErrorReporter.count(100048);
                    ErrorReporter.count(107);
                    break;
                case 4:
                    ErrorReporter.count(100044);
                    break;
                }
            }
        };
        this.listener = l;
        this.requestConfig = new RequestConfig();
        this.requestConfig.deviceId = DeviceHelper.getDeviceId();
        this.requestConfig.deviceSerial = DeviceHelper.getDeviceSerial();
        // Platform 0 sends a fixed version string; every other platform sends its channel code.
        this.requestConfig.version = DeviceHelper.getPlatform() == 0 ? "AmapSS_v2.0_R131029" : DeviceHelper.getChannelCode();
        this.requestConfig.productId = DeviceHelper.getProductId();
        this.requestConfig.model = DeviceHelper.getModel();
        // Location parameters from options are built only for platforms 0, 3 and 8; on other
        // platforms the field keeps its default.
        if (DeviceHelper.getPlatform() == 0 || DeviceHelper.getPlatform() == 3 || DeviceHelper.getPlatform() == 8) {
            this.requestConfig.locationParams = RequestParamFactory.createLocationParams(options);
        }
        this.requestConfig.config = RequestParamFactory.createConfig();
        this.requestConfig.strategy = new SdkLocationStrategy(remote);
        this.requestConfig.debug = false;
        this.requestConfig.enabled = true;
        // The cast holds because strategy was assigned an SdkLocationStrategy just above, and the
        // later casts in this class rely on the same assignment.
        RequestParamFactory.applyOptions(options, this.requestConfig.extras, (SdkLocationStrategy) this.requestConfig.strategy);
        this.client = new NetworkClient(this.requestConfig);
        ServiceRegistry.setNetworkClient(this.client);
        // init runs after registration, so the registry already holds the client while init
        // executes.
        this.client.init();
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
    }

    @Override
    public void requestUpdates() {
        // Repeated calls do nothing until removeUpdates clears running.
        if (!this.running) {
            this.running = true;
            // getInterval is narrowed to int for the listener.
            this.networkListener.setInterval((int) getInterval());
            this.networkListener.setOnce(false);
            configureTimeouts();
            if (DeviceHelper.isDebugEnabled()) {
                this.firstRequest = true;
            }
            // firstRequest is passed before it is cleared, so only the first call, or any call
            // with debug enabled, is sent as a first request.
            this.client.requestLocation(this.networkListener, this.firstRequest, this.listener);
            this.firstRequest = false;
            Logger2.log("netloc", "req net update");
        }
    }

    @Override
    public void onLocationChanged(AmapLocation loc) {
        // While the service is active, a fix from any other source stops network updates; the
        // provider's own amapnl fixes are ignored.
        if (loc != null && !"amapnl".equals(loc.getSource()) && isActive()) {
            removeUpdates();
        }
    }

    @Override
    public void removeUpdates() {
        if (this.running) {
            this.running = false;
            this.client.removeListener(this.networkListener);
            // Reset so that after a restart the filter starts without fixes from the earlier
            // session.
            this.locationCache.reset();
        }
    }

    @Override
    public void setGpsScanEnabled(boolean enable) {
        ((SdkLocationStrategy) this.requestConfig.strategy).setGpsScanEnabled(enable);
    }

    @Override
    public void setNavigating(boolean navi) {
        this.navigating = navi;
        // On unsupported platforms only the local flag changes, which still switches the listener
        // between filtering and plain recording.
        if (DeviceHelper.isSupportedPlatform()) {
            ((SdkLocationStrategy) this.requestConfig.strategy).setNavigating(navi);
            configureTimeouts();
        }
    }

    public final void configureTimeouts() {
        this.networkListener.setConnectTimeout(3000);
        // The connect timeout is always 3000 ms. The read timeout is 10000 ms normally and 3000 ms
        // while navigating, judged by the global LocationState rather than this object's
        // navigating field.
        this.networkListener.setReadTimeout(!LocationState.isNavigating() ? 10000 : 3000);
    }

    @Override
    public void resume() {
        // Restarts only when the base service is active; requestUpdates still skips if updates are
        // already running.
        if (isActive()) {
            requestUpdates();
        }
    }

    public final void updateIndoorState(AmapLocationNetwork loc) {
        if (loc != null) {
            String type = loc.getRetype();
            String subtype = loc.getResubtype();

            // A fix is indoor only when retype is "-1" and resubtype is "3"; any other pair,
            // including nulls, counts as not indoor.
            boolean isIndoor = "-1".equals(type) && "3".equals(subtype);

            if (isIndoor != this.indoor) {
                ((SdkLocationStrategy) this.requestConfig.strategy).setIndoor(isIndoor);
                this.indoor = isIndoor;
            }
        }
    }
}
