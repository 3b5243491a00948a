/*
 * Tracks whether a stream of (x, y) points has entered or left one of a list of rectangular
 * fences. Entry needs enterLimit consecutive points inside the current fence. After entry, exit
 * needs exitLimit consecutive points outside it. findFence picks the first fence containing the
 * point whenever no fence is being tracked, then check returns a status: 0 none, 1 inside but not
 * yet entered, 2 entered on this point, 3 still entered, 4 outside but not yet exited, 5 exited.
 * Entry and exit are reported through ErrorReporter.writeAlt.
 */
package app.geofence;

import app.log.ErrorReporter;
import logging.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FenceIndex {
  public final List<FenceRegion> fences = new CopyOnWriteArrayList<>();
  public final int defaultEnterLimit;
  public FenceRegion currentFence;
  public int enterCount = 0;
  public int outCount = 0;
  public int enterLimit;
  public int exitLimit;
  public final String name;

  public FenceIndex(String name) {
    this.name = name;
    // With this constructor, one point inside enters a fence and one point outside exits it.
    enterLimit = exitLimit = defaultEnterLimit = 1;
  }

  public FenceIndex(String name, int needEnterF, int needOutF) {
    this.name = name;
    this.enterLimit = needEnterF;
    this.exitLimit = needOutF;
    defaultEnterLimit = needEnterF;
  }

  public void reset() {
    enterCount = 0;
    outCount = 0;
    currentFence = null;
    // Restores the configured entry threshold, undoing any change made by resetThreshold.
    enterLimit = defaultEnterLimit;
  }

  public FenceRegion getCurrentFence() {
    return currentFence;
  }

  public int check(double x, double y) {
    if (currentFence != null) {
      if (currentFence.contains(x, y)) {
        // 在当前围栏
        outCount = 0;
        // Saturates at Integer.MAX_VALUE instead of wrapping to a negative count.
        if (enterCount < Integer.MAX_VALUE) {
          enterCount += 1;
        }
        // Example with enterLimit 2: the first inside point returns 1, the second returns 2 and
        // logs the entry, and every later inside point returns 3.
        if (enterCount > enterLimit) {
          return 3;
        }
        if (enterCount == enterLimit) {
          ErrorReporter.writeAlt(110138, (name + ":" + currentFence + " in").getBytes());
          return 2;
        }
        return 1;
      } else {
        // 离开当前围栏
        outCount += 1;
        // Example with exitLimit 2 after entry: the first outside point returns 4, and the second
        // logs, resets and returns 5. Before entry, a single outside point drops the fence and
        // check returns 0.
        if (enterCount >= enterLimit) {
          if (outCount >= exitLimit) {
            ErrorReporter.writeAlt(110138, (name + " out").getBytes());
            reset();
            return 5;
          }
          return 4;
        }
        reset();
      }
    }
    return 0;
  }

  public int findFence(double x, double y) {
    // 查找新的围栏
    FenceRegion newFence = null;
    if (fences.size() == 0) {
      return 0;
    }
    if (currentFence != null) {
      int status = check(x, y);
      // A 0 here means check has just dropped the fence, so the loop below looks for a fence
      // containing this point.
      if (status != 0) {
        return status;
      }
      for (FenceRegion one : fences) {
        if (one.contains(x, y)) {
          newFence = one;
          break;
        }
      }
    } else {
      for (FenceRegion one : fences) {
        if (one.contains(x, y)) {
          newFence = one;
          break;
        }
      }
    }
    if (newFence != null) {
      currentFence = newFence;
      // Running check at once counts this point as the new fence's first inside point.
      return check(x, y);
    }
    return 0;
  }

  public boolean isEntering(double x, double y) {
    int status = this.findFence(x, y);
    return status == 2 || status == 3;
  }

  public void resetThreshold() {
    if (currentFence == null) {
      // Only takes effect while no fence is tracked, and the next reset restores the default.
      enterLimit = 1;
    }
  }

  public void setFences(List<? extends FenceRegion> f) {
    try {
      // If f is null, addAll throws, the exception is logged, and fences is left empty.
      fences.clear();
      fences.addAll(f);
    } catch (Exception e) {
      Logger2.exception(e);
    }
  }
}
