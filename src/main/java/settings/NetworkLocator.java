/*
 * Keeps one process-wide network locator that owns an OfflineLocator client built from a
 * LocateConfig and a SettingsWrapper. init sets the config and settings once and restarts the
 * client, and release clears them and stops it. locate, prefetch and updateLocation act only while
 * isReady holds. locateAndMerge runs a lookup, closes outcome codes on ErrorReporter and copies
 * recent address fields from a base result. The lifecycle and lookup methods synchronize on the
 * instance, so client replacement and lookups do not interleave.
 */
package settings;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.core.ServiceRegistry;
import app.log.ErrorReporter;
import offline2.OfflineLocator;

public class NetworkLocator {

    public static volatile NetworkLocator instance;

    /**
     * Double-checked lazy creation: the volatile field ensures that any thread seeing a non-null
     * instance sees it fully built.
     */
    public static NetworkLocator getInstance() {

        if (instance == null) {
            synchronized (NetworkLocator.class) {
                if (instance == null) {

                    instance = new NetworkLocator();
                }
            }
        }
        return instance;
    }

    public LocateConfig config;

    public SettingsWrapper settings;

    public OfflineLocator client;

    public synchronized AmapLocationNetwork locate(final AmapFps fps,
                                             final int delay, final boolean isBackground) {

        // Returns null until init has set an enabled config and enabled settings; a missing client
        // is created on demand.
        if (!isReady()) return null;
        if (client == null) startClient();
        return client.locate(fps, delay, isBackground);
    }

    public synchronized AmapLocationNetwork locateAndMerge(final AmapFps fps,
                               final boolean isBackground, AmapLocationNetwork base) {

        // Only background calls wait the configured retry delay; foreground calls, and calls made
        // while settings is null, use 0.
        final int delay = (isBackground && settings != null)
                ? settings.getRetryDelay() : 0;

        // Closes one code pair chosen by mode before the lookup, then one more code afterwards,
        // chosen by whether the result is non-null and passes isCorrect().
        if (isBackground) {
            ErrorReporter.close(100033);
            ErrorReporter.close(100081);
        } else {
            ErrorReporter.close(100034);
            ErrorReporter.close(100082);
        }

        AmapLocationNetwork location = locate(fps, delay, false);

        if (location != null && location.isCorrect()) {
            if (isBackground) {
                ErrorReporter.close(100083);
            } else {
                ErrorReporter.close(100084);
            }
        } else {
            if (isBackground) {
                ErrorReporter.close(100085);
            } else {
                ErrorReporter.close(100086);
            }
        }

        // Runs whatever the result; mergeNetwork does nothing when location or base is null.
        mergeNetwork(location, base);
        return location;
    }

    /**
     * Warms up the client with a background lookup at zero delay and discards the result.
     */
    public synchronized void prefetch(final AmapFps fps) {

        locate(fps, 0, true);
    }

    public synchronized void updateLocation(final AmapFps fps,
                                final AmapLocationNetwork cache, final String caller) {

        if (!isReady()) return;
        // When no client exists, this call only starts one, so its cache is not passed to correct.
        if (client == null) {
            startClient();
        } else {
            client.correct(fps, cache, caller);
        }
    }

    /**
     * 仅当 src 不超过 60 秒时，把其地址信息复制到 dst
     */
    public void mergeNetwork(final AmapLocationNetwork dst, final AmapLocationNetwork src) {

        // For example, if now minus the src time is 61000 ms the copy is skipped, while a gap of
        // exactly 60000 ms still copies.
        if (src == null || dst == null
                || ServiceRegistry.getTracker().getCurrentTime() - src.getLocationUtcTime() > 60000L) {
            return;
        }

        // Not synchronized; an exception midway is swallowed and leaves in dst the fields already
        // copied.
        try {
            dst.setRdesc(src.getRdesc());
            dst.setCitycode(src.getCitycode());
            dst.setDesc(src.getDesc());
            dst.setAdcode(src.getAdcode());
            dst.setCountry(src.getCountry());
            dst.setProvince(src.getProvince());
            dst.setCity(src.getCity());
            dst.setDistrict(src.getDistrict());
            dst.setRoad(src.getRoad());
            dst.setStreet(src.getStreet());
            dst.setNumber(src.getNumber());
            dst.setPoiid(src.getPoiid());
            dst.setAoiname(src.getAoiname());
        } catch (Exception ignore) {}
    }

    /**
     * Config and settings are kept from the first init until release, so later calls ignore the
     * arguments but still restart the client. A null config is replaced by a default LocateConfig.
     */
    public synchronized void init(LocateConfig config, Settings settings) {
        if (this.config == null) {
            this.config = config != null ? config : new LocateConfig();
        }

        if (this.settings == null) {
            this.settings = new SettingsWrapper();
            if (settings != null) this.settings.delegate = settings;
        }
        startClient();
    }

    public synchronized void release() {
        config = null;
        settings = null;
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    public synchronized void pause() {
        if (client != null) client.pause();
    }

    public synchronized void resume() {
        if (client != null) client.resume();
    }

    public synchronized boolean isReady() {
        return (config != null && config.enabled)
                && (settings != null && settings.isEnabled());
    }

    /**
     * These getters read settings without a null check, so they need a prior init and throw a
     * NullPointerException after release.
     */
    public float getRatio() {
        return settings.getRatio();
    }

    public int getLimit() {
        return settings.getCapacity();
    }

    public int getDuration() {
        return settings.getDuration();
    }

    public int getPriority() {
        return settings.getPriority();
    }

    /**
     * Stops any existing client, then builds and starts a new one from the current config and
     * settings; every in-class caller holds the instance lock.
     */
    public final void startClient() {

        if (client != null) client.stop();
        client = new OfflineLocator(config, settings);
        client.start();
    }
}
