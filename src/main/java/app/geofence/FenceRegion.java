/*
 * An axis-aligned rectangle with inclusive bounds, used as a fence by FenceIndex.
 */
package app.geofence;

public class FenceRegion {
  public final double minX;
  public final double maxX;
  public final double minY;
  public final double maxY;

  /**
   * Bounds are taken as given and never swapped, so x0 > x1 produces a region that contains no
   * point.
   */
  public FenceRegion(double x0, double y0, double x1, double y1) {
    minX = x0;
    maxX = x1;
    minY = y0;
    maxY = y1;
  }

  public boolean contains(double x, double y) {
    return x >= minX && x <= maxX && y >= minY && y <= maxY;
  }

  @Override
  public String toString() {
    return (((("{" + minX) + "," + maxX) + "," + minY) + "," + maxY) + "}";
  }
}
