/*
 * Scores each satellite in one epoch by combining its automatic gain control level with its
 * carrier-to-noise density, skipping measurements whose AGC is Double.MAX_VALUE. Scores at or
 * above zero are counted against scores below zero. Both methods stop early when
 * SdkConfig.getNetworkType() is below 26. classifyQuality uses fixed weights and turns the
 * negative share into a class, while computeStats takes the weights as input and returns that
 * share together with the strongest readings.
 */
package app.gnss.model;

import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import device.SdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GnssSignalStats {
    public static int classifyQuality(List<AmapGnssMeasurement> obsminepoch) {

        if (SdkConfig.getNetworkType() < 26) {
            return 0;
        }
        int condition1 = 0;
        int condition2 = 0;
        for (AmapGnssMeasurement meas : obsminepoch) {
            double agc = meas.automaticGainControlLevelDb;
            if (agc != Double.MAX_VALUE) {
                // With these fixed weights, AGC 5 and C/N0 40 score 5 - 30 + 30 = 5 and count as
                // non-negative, while AGC -10 with the same C/N0 scores -10.
                double vdb = agc - 0.75 * meas.cn0DbHz + 30F;
                if (vdb >= 0) {
                    condition1++;
                } else {
                    condition2++;
                }
            }
        }
        // Returns -1 when no measurement carries an AGC value, which includes an empty list.
        if (condition1 + condition2 == 0F) {
            return -1;
        }
        // Despite the name, this is the share of negative scores; for example, 3 negative out of
        // 10 gives 0.3, which returns 1.
        double percentCond1 = 1D * condition2 / (condition1 + condition2);

        if (percentCond1 >= 0.3) {
            return 1;
        } else {
            return 0;
        }
    }

    public static double[] computeStats(List<AmapGnssMeasurement> obsminepoch, double[] modelparams) {

        // Layout: indexes 0 to 2 hold the three largest AGC values, 3 to 5 the three largest C/N0
        // values, and 6 the negative share; slots without data stay 0.
        double[] stats = new double[7];
        List<Double> cn0s = new ArrayList<Double>();
        List<Double> agcs = new ArrayList<Double>();
        if (SdkConfig.getNetworkType() < 26) {
            return null;
        }
        int condition1 = 0;
        int condition2 = 0;

        for (AmapGnssMeasurement meas : obsminepoch) {
            double agc = meas.automaticGainControlLevelDb;
            if (agc != Double.MAX_VALUE) {
                cn0s.add(meas.cn0DbHz);
                agcs.add(agc);
                // modelparams[0] weights C/N0 and modelparams[1] is the offset, so {-0.75, 30}
                // reproduces the score used by classifyQuality.
                double vdb = meas.cn0DbHz * modelparams[0] + agc + modelparams[1];

                if (vdb >= 0) {
                    condition1++;
                } else {
                    condition2++;
                }
            }
        }

        //cn0 降序
        Collections.sort(cn0s, Collections.reverseOrder());

        //agc 降序
        Collections.sort(agcs, Collections.reverseOrder());

        int n = cn0s.size();

        // The two lists are sorted separately, so stats[0] and stats[3] can come from different
        // satellites.
        for (int u = 0; u < 3; u++) {

            //缺省卫星缺省为0
            if (u < n) {
                stats[u] = agcs.get(u);
                stats[u + 3] = cn0s.get(u);
            }

        }

        if (condition1 + condition2 != 0F) {
            stats[6] = 1D * condition2 / (condition1 + condition2);
        }

        return stats;
    }

}
