/*
 * Base for location sources that run as a LocationTask. It holds a poll interval in milliseconds,
 * 1000 by default, and requires subclasses to handle locations, pausing, stopping, guard toggling
 * and timeouts.
 */
package app.location4;

import com.amap.location.support.bean.location.AmapLocation;

import locator.LocationTask;

public abstract class BaseLocationService extends LocationTask {
    public long interval = 1000;
    public long getInterval() {
        return interval;
    }
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public abstract void onLocation(AmapLocation amapLocation);

    public abstract void setPaused(boolean pause);

    public abstract void stop();

    public abstract void setGuardEnabled(boolean enable);

    public abstract void onTimeout();
}
