package app.geo;

/**
 * 两点间距离计算
 */
public class DistanceCalc {

    /**
     * @param lon1 Point1 longitude
     * @param lat1 Point1 latitude
     * @param lon2 Point2 longitude
     * @param lat2 Point2 latitude
     * @return distance in meter
     */
    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        // earth radius interpolated by the latitude of the first point
        double constant = (90.0 - lat1) * 21412.0 / 90.0 + 6.356725E06;
        // Equirectangular approximation: the longitude difference is scaled by cos(lat1), which is
        // suited to short distances.
        double coefx = (lon2 * 0.01745329238474369 - lon1 * 0.01745329238474369)
                * (Math.cos(3.1415927410125732 * lat1 / 180.0) * constant);
        double coefy = (lat2 * 0.01745329238474369 - lat1 * 0.01745329238474369) * constant;
        // The result is never negative.
        double distance = Math.pow(coefx * coefx + coefy * coefy, 0.5);
        return distance;
    }
}
