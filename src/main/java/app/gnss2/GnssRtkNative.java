/*
 * Declares the operations of a GNSS RTK back end. They cover building and signing request strings,
 * feeding satellite lists, raw measurements and clock data, solving positions into caller-supplied
 * arrays and RtkSolM results, and a reset and close lifecycle. Most operations report an int code
 * rather than throwing, and results beyond that code travel through the array and object
 * parameters.
 */
package app.gnss2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

/**
 * GNSS RTK接口
 */
public interface GnssRtkNative {

    String buildRequest(int type, int mode, int version);

    String signUrl(String key, String url, String secret);

    int lookupId(String name);

    byte[] processBytes(byte[] input, int offset);

    int getState();

    int computeSolution(long time, long elapsed, double latitude, double longitude,
                        double altitude, float accuracy, float speed, float bearing);

    long parseTimestamp(String ts);

    /**
     * Takes an observation, a satellite list, the original location and caller-allocated arrays
     * satInfo and out, and returns an int code.
     */
    int solve(GnssObservation obs, long time, List<AmapSatellite> sats,
              long flags, AmapLocation oriLoc, long param,
              int[] satInfo, double[] out);

    int getCode(int key);

    String buildPayload(String key, int type, int mode, String data, int version);

    void setSatellites(List<AmapSatellite> sats, long time, int[] info);

    int parseInfo(String info, double[] out);

    int getSatelliteCount();

    /**
     * Output goes through the caller-allocated arrays and the RtkSolM and LinkInfo objects; the
     * return value is an int code.
     */
    int solveRtk(GnssObservation obs, long time,
                 double[] sat, double[] out,
                 int[] flags, double[] params,
                 RtkSolM result, LinkInfo link);

    /**
     * Receives raw measurements together with clock data, a time and three coordinates.
     */
    void feedMeasurements(List<AmapGnssMeasurement> meas,
                          AmapGnssClock clock, long time,
                          double x, double y, double z, int[] info);

    void setEpoch(long time, int flags, int param);

    void close();

    int getVersionCode(String name);

    void reset();
}
