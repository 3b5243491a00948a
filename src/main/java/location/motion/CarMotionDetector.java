/*
 * Decides from a short track of fixes whether the device moves like a car. Each fix is appended to
 * a bounded history. Once enough time and fixes have gathered, up to minCount well-spaced fixes
 * that match the majority subtype are picked newest first. detected is set when enough steps
 * between them exceed 200 m, or when every step is at least 50 m and the track keeps moving away
 * from the newest point.
 */
package location.motion;

import app.core.ServiceRegistry;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class CarMotionDetector implements MotionDetector {
    public int timeWindowMs = 120000;//历史定位列表覆盖的时间窗口
    public int minGapMs = 20000;//点最小间隔
    public int minCount = 4;//收集的点数上限
    public final LinkedList<AmapLocation> history = new LinkedList<>();
    /**
     * Fix time of the last verdict; starting at 0 lets the first eligible fix run detection.
     */
    public long lastDetectMs = 0;
    public boolean detected;

    @Override
    public synchronized void addLocation(AmapLocation amapLocation) {
        // A gap longer than timeWindowMs after the newest stored fix makes the old track stale, so
        // history restarts from this fix.
        if (history.size() > 0 && amapLocation.getLocationUtcTime() - history.peekLast().getLocationUtcTime() > (long)this.timeWindowMs) {
            history.clear();
        }
        if (history.size() >= 30) {
            history.poll();
        }
        history.add(amapLocation);
        // A pass needs more than minGapMs since the last verdict and over 10 fixes spanning more
        // than 60 s; otherwise the previous verdict stands.
        if (amapLocation.getLocationUtcTime() - lastDetectMs > minGapMs && history.size() > 10 && history.peekLast().getLocationUtcTime() - history.peekFirst().getLocationUtcTime() > 60000) {
            int inCarCount = 0;
            for (Iterator<AmapLocation> it = history.iterator(); it.hasNext(); ) {
                AmapLocation next = it.next();
                if (next.getSubType() == 3) {
                    inCarCount++;
                }
            }
            // E.g. 7 subtype-3 fixes out of 11 gives 0.64, so the track counts as in car.
            boolean isInCar = ((float) inCarCount) / history.size() > 0.6; // 子类型 3 的占比 > 60%

            ArrayList<AmapLocation> list = new ArrayList<>();

            // Walks from newest to oldest, never reaching indexes 0 and 1, and skips fixes less
            // than minGapMs older than the last one taken; list ends up newest first and stops
            // growing at minCount.
            for (int i = history.size() - 1; i > 1; i--) {
                if (list.size() > 0 && (list.get(list.size() - 1).getLocationUtcTime() - history.get(i).getLocationUtcTime()) < ((long) this.minGapMs)) {
                    continue;
                } else {
                    if ((history.get(i).getSubType() == 3) == isInCar) {
                        list.add(history.get(i));
                    }
                    if (list.size() >= this.minCount) {
                        break;
                    }
                }
            }
            // With too few picked points no verdict is made and lastDetectMs stays put, so the
            // next fix retries.
            if (list.size() > 3) {
                boolean isFarDist = false;
                int farDistanceCount = 0;
                // Counts steps over 200 m, but in car a step under 30 m zeroes the count and ends
                // the scan; e.g. steps of 250, 180 and 220 m give 2, which meets 4/2.
                for (int i2 = 1; i2 < list.size(); i2++) {
                    double dist = list.get(i2).distanceTo(list.get(i2 - 1));
                    if (dist > 200) {
                        farDistanceCount++;
                    } else if ((list.size() > 3) && isInCar && (dist < 30)) {
                        farDistanceCount = 0;
                        break;
                    }
                }
                if (farDistanceCount >= list.size() / 2) {
                    isFarDist = true;
                }
                if (isFarDist) {
                    this.detected = true;
                } else {
                    boolean isShortDist = false;
                    if (list.size() < 3) {
                        isShortDist = false;
                    } else {
                        // k reaches list.size() only when every consecutive step is at least 50 m.
                        int k = 1;
                        while (k < list.size()) {
                            if (list.get(k).distanceTo(list.get(k - 1)) < 50) {
                                break;
                            }
                            k++;
                        }
                        isShortDist = !(k < list.size());
                        if (isShortDist) {
                            // dist1[j] is the distance from the newest point to point j+1;
                            // dist2[k] is the step from point k to k+1, and dist2[0] stays 0.
                            double[] dist1 = new double[list.size() - 1];
                            for (int j = 0; j < dist1.length; j++) {
                                dist1[j] = list.get(j + 1).distanceTo(list.get(0));
                            }
                            double[] dist2 = new double[dist1.length];
                            for (int k2 = 1; k2 < dist2.length; k2++) {
                                dist2[k2] = list.get(k2 + 1).distanceTo(list.get(k2));
                            }
                            // Fails if the distance from the newest point shrinks going back, or
                            // falls below the matching step; e.g. three 100 m steps in a line give
                            // 200 ≥ 100 and 300 ≥ 200, so it passes.
                            int k3 = 1;
                            while (true) {
                                if (k3 >= dist1.length) {
                                    break;
                                }
                                if ((dist1[k3] < dist1[k3 - 1]) || (dist1[k3] < dist2[k3])) {
                                    isShortDist = false;
                                    break;
                                }
                                k3++;
                            }
                        }
                    }
                    this.detected = isShortDist;
                }
                if (ServiceRegistry.debugEnabled) {
                    logging.Logger2.debug("osdForCar", "res:" + this.detected);
                }
                this.lastDetectMs = amapLocation.getLocationUtcTime();
            }
        }
    }

    @Override
    public boolean isDetected() {
        return this.detected;
    }

    @Override
    public synchronized void reset() {
        history.clear();
        lastDetectMs = 0;
        detected = false;
    }
}
