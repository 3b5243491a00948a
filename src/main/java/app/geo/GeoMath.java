/*
 * Plane geometry on Mercator-projected coordinates. mercatorY turns a latitude in radians into the
 * Mercator y value. bearingAngle projects three locations, forms vectors from the middle one to
 * the other two, and returns the angle between them in degrees using angleBetweenVectors.
 */
package app.geo;

import com.amap.location.support.bean.location.AmapLocation;

public class GeoMath {
    public static double mercatorY(double radians) {
        double sin = Math.sin(radians);
        // Latitude 0 gives 0, and at plus or minus 90 degrees the result is infinite.
        return Math.log((sin + 1.0d) / (1.0d - sin)) / 2.0d;
    }

    public static double angleBetweenVectors(double x1, double y1, double x2, double y2) {
        double magA = Math.sqrt((x1 * x1) + (y1 * y1));
        double magB = Math.sqrt((x2 * x2) + (y2 * y2));
        double cos = (x1 * x2 + y1 * y2) / (magA * magB);
        // Clamping values above 1 absorbs rounding error, and a zero-length vector makes cos NaN.
        double angle = Math.acos(cos > 1 ? 1.0 : cos);
        return Math.toDegrees(angle);
    }

    public static double bearingAngle(AmapLocation amapLocation, AmapLocation amapLocation2, AmapLocation amapLocation3) {
        double lon1 = Math.toRadians(amapLocation.getLongitude());
        double lat1 = mercatorY(Math.toRadians(amapLocation.getLatitude()));
        double lon2 = Math.toRadians(amapLocation2.getLongitude());
        double lat2 = mercatorY(Math.toRadians(amapLocation2.getLatitude()));
        double lon3 = Math.toRadians(amapLocation3.getLongitude());
        double lat3 = mercatorY(Math.toRadians(amapLocation3.getLatitude()));
        double vx1 = lon1 - lon2;
        double vy1 = lat1 - lat2;
        double vx2 = lon3 - lon2;
        double vy2 = lat3 - lat2;
        double angle = angleBetweenVectors(vx1, vy1, vx2, vy2);
        return angle > 180 ? 360 - angle : angle;
    }
}
