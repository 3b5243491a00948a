/*
 * Ties the ephemeris manager's file callbacks to RTK navigation state. start registers the
 * listener once, and each reported file is loaded through the bridge unless it is the path already
 * loaded with an active result. stop unregisters the listener and resets the state to idle. The
 * started flag turns repeated start or stop calls into no-ops.
 */
package app.callerex;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import app.ephemeris.EphemerisListener;
import app.ephemeris.EphemerisManager;
import app.util.LocationUtils;
import logging.Logger2;

/**
 * 星历加载器——管理 RTK 星历文件的生命周期。
 * 封装了 EphemerisManager 的监听注册和 RTK 导航状态的加载。
 */
public class EphemerisLoader {

    public AlgoContext settings;
    public boolean started;
    public String ephemerisPath;

    public final int STATE_IDLE = 0;
    public final int STATE_ACTIVE = 1;
    /**
     * Holds whatever loadNavState returns; only the value 1 counts as loaded.
     */
    public int rtkNavState = STATE_IDLE;

    public EphemerisLoader(AlgoContext settings) {
        this.settings = settings;
    }

    /**
     * 启动星历管理并注册监听器。
     */
    public void start() {
        if (started) {
            return;
        }
        EphemerisManager.getInstance().registerListener(ephemerisListener, settings);
        started = true;
    }

    /**
     * 停止星历管理并注销监听器。
     */
    public void stop() {
        if (!started) {
            return;
        }
        EphemerisManager.getInstance().unregisterListener(ephemerisListener);
        rtkNavState = STATE_IDLE;
        started = false;
    }

    /**
     * 检查 RTK 导航状态是否正常。
     */
    public boolean isRtkNavOk() {
        return rtkNavState == STATE_ACTIVE;
    }

    public EphemerisListener ephemerisListener = new EphemerisListener() {
        @Override
        public void onEphemerisFile(String fileName, String version) {
            if (LocationUtils.isEmpty(fileName)) {
                return;
            }
            // Reloads when the file changed or the last load did not end active. A load that
            // throws keeps the previous state, yet the path is still recorded, so the same file is
            // retried only while the state is not active.
            if (!fileName.equals(ephemerisPath) || !isRtkNavOk()) {
                try {
                    CallerexConfig.modelTag = version;
                    rtkNavState = ServiceRegistry.getBridge().loadNavState(fileName);
                } catch (Throwable ignored) {
                }
            }
            ephemerisPath = fileName;
            Logger2.info("gnssalgo", " Ephemeris filePath:" + fileName + ", " + version + ", rtkNavOk :" + rtkNavState);
        }
    };
}
