/*
 * Supplies the cell rules for the cache. Limits come from the cell settings in EstimatorConfig,
 * and the key, signal and timestamp come from the cell reading. A null reading maps to an empty
 * key, signal 99 and timestamp 0.
 */
package estimator;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.cell.AmapCell;
import threading.MainHandler;

public final class CellEstimator extends EstimatorCache<AmapCell> {

    public CellEstimator(String name, MainHandler handler) {
        super(name, handler);
    }

    @Override
    public int getMaxCount() {
        return EstimatorConfig.cellMaxCount;
    }

    @Override
    public long getMaxAge() {
        return EstimatorConfig.cellMaxAge;
    }

    @Override
    public String getKey(AmapCell result) {
        return result == null ? "" : result.getKey();
    }

    @Override
    public int getSignal(AmapCell result) {
        return result == null ? 99 : result.signalStrength;
    }

    @Override
    public long getTimestamp(AmapCell result) {
        return result == null ? 0 : result.lastUpdateUtcMills;
    }

    @Override
    public void updateTimestamp(AmapCell result, long currentTime, boolean change) {
        if (result == null) {
            return;
        }
        // When freshness is on and the reading is newApi, the stored time is moved back by the
        // reading's age. For example, currentTime 1,000,000, elapsed 50,000 and timeStamp 45,000
        // give 995,000.
        if (EstimatorConfig.freshEnabled && result.newApi) {
            result.lastUpdateUtcMills = currentTime - (ServiceRegistry.getTracker().getElapsedTime() - result.timeStamp);
        } else {
            result.lastUpdateUtcMills = currentTime;
        }
    }

    @Override
    public boolean isSignalChanged(AmapCell result, int signal) {
        // Under those same conditions every report counts as a change, so the entry is refreshed
        // each time.
        if (EstimatorConfig.freshEnabled && result.newApi) {
            return true;
        }
        return signal != getSignal(result);
    }
}
