/*
 * Turns one batch of GNSS measurements plus its clock into a fixed 17-slot feature vector for the
 * classifiers. Two uncertainty fields from each measurement are counted into value histograms, and
 * each histogram is summarised through HistogramPercentiles and a count-weighted spread. The
 * caller owns a two-slot state array that carries the previous clock discontinuity count and
 * altitude between calls. Calls must therefore run in batch order for the difference features to
 * mean anything.
 */
package app.gnss.model;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;

import device.SdkConfig;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GnssFeatureExtractor {

	/**
	 * lastAmapGnssClock must have at least two slots. Slot 0 holds the previous discontinuity
	 * count and slot 1 holds the previous altitude; both are overwritten on every non-null call.
	 */
	public static double[] buildFeatures(List<AmapGnssMeasurement> amapGnssMeasurements, AmapGnssClock amapGnssClock,
			int index, AmapLocation lastLocation, double[] lastAmapGnssClock) {
		// Returns null when the network type is below 26 or either input is null. In that case the
		// state array is left untouched.
		if (SdkConfig.getNetworkType() >= 26 && amapGnssMeasurements != null && amapGnssClock != null) {
			double HardwareClockDiscontinuityCountDiffAbs = 0.0, AltitudeDiffAbs = 0.0;
			double[] featureResults = new double[17];
			int time = amapGnssClock.hardwareClockDiscontinuityCount;
			// On the first call (index 0) both differences stay 0, but the current values are
			// still stored for the next call. Example: a stored count of 3 and a current count of
			// 5 give a slot-13 value of 2.
			if (index != 0) {
				HardwareClockDiscontinuityCountDiffAbs = Math.abs(time - lastAmapGnssClock[0]);
				if (lastLocation != null) {
					AltitudeDiffAbs = Math.abs(lastLocation.getAltitude() - lastAmapGnssClock[1]);
				}
			}
			lastAmapGnssClock[0] = time;
			if (lastLocation != null) {
				lastAmapGnssClock[1] = lastLocation.getAltitude();
			}
			TreeMap<Double, Long> pseudoRateCounts = new TreeMap<Double, Long>();
			TreeMap<Double, Long> svTimeCounts = new TreeMap<Double, Long>();
			// An empty batch fills only slots 0, 13 and 14; every other slot stays 0.
			if (amapGnssMeasurements.size() == 0) {
				featureResults[0] = time;
				featureResults[13] = HardwareClockDiscontinuityCountDiffAbs;
				featureResults[14] = AltitudeDiffAbs;
				return featureResults;
			}
			int pseudoRateCount = 0;
			int validMesCount = 0;
			int svTimeCount = 0;
			for (AmapGnssMeasurement meaObj : amapGnssMeasurements) {
				validMesCount++;
				double pseudoRate = meaObj.pseudorangeRateUncertaintyMetersPerSecond;
				// Values at or above the limit are excluded from both the histogram and the count,
				// but they still count toward validMesCount.
				if (pseudoRate < 299000000) {
					pseudoRateCount++;
					// Histogram keyed by exact value. For example, uncertainties 1.0, 1.0 and 2.0
					// give {1.0=2, 2.0=1}.
					if (pseudoRateCounts.containsKey(pseudoRate)) {
						long count = pseudoRateCounts.get(pseudoRate);
						pseudoRateCounts.put(pseudoRate, count + 1);
					} else {
						pseudoRateCounts.put(pseudoRate, 1l);
					}
				}
				double svTime = meaObj.receivedSvTimeUncertaintyNanos;
				if (svTime < 999999999) {
					svTimeCount++;
					if (svTimeCounts.containsKey(svTime)) {
						long count = svTimeCounts.get(svTime);
						svTimeCounts.put(svTime, count + 1);
					} else {
						svTimeCounts.put(svTime, 1l);
					}
				}
			}
			double q1_pseudo = 0.0f;
			double q2_pseudo = 0.0f;
			double q3_pseudo = 0.0f;
			double q4_pseudo = 0.0f;
			double q5_pseudo = 0.0f;
			double std_pseudo = 0.0f;
			// Takes entries 1, 3, 4, 5 and 6 of the returned list.
			if (pseudoRateCount > 0) {
				List<Double> percentile = HistogramPercentiles.computePercentiles(pseudoRateCounts, "0.25,0.5,0.75",
						"e");
				q1_pseudo = percentile.get(1);
				q2_pseudo = percentile.get(3);
				q3_pseudo = percentile.get(4);
				q4_pseudo = percentile.get(5);
				q5_pseudo = percentile.get(6);
				double sum = 0;
				for (Map.Entry<Double, Long> entryset : pseudoRateCounts.entrySet()) {
					double key = entryset.getKey();
					long count = entryset.getValue();
					// The spread is taken around entry 3 (q2), weighted by each bucket's count.
					// Example: {1.0=2, 2.0=1} with q2 = 1.0 gives sqrt(1/3) ≈ 0.577.
					sum += Math.pow(key - q2_pseudo, 2) * count;
				}
				std_pseudo = Math.sqrt(sum / pseudoRateCount);
			}
			double q1_svtime = 0.0f;
			double q2_svtime = 0.0f;
			double q3_svtime = 0.0f;
			double q4_svtime = 0.0f;
			double q5_svtime = 0.0f;
			double std_svtime = 0.0f;
			if (svTimeCount > 0) {
				List<Double> percentile = HistogramPercentiles.computePercentiles(svTimeCounts, "0.25,0.5,0.75",
						"e");
				q1_svtime = percentile.get(1);
				q2_svtime = percentile.get(3);
				q3_svtime = percentile.get(4);
				q4_svtime = percentile.get(5);
				q5_svtime = percentile.get(6);
				double sum = 0;
				for (Map.Entry<Double, Long> entryset : svTimeCounts.entrySet()) {
					double key = entryset.getKey();
					long count = entryset.getValue();
					sum += Math.pow(key - q2_svtime, 2) * count;
				}
				std_svtime = Math.sqrt(sum / svTimeCount);
			}
			featureResults[0] = time;
			featureResults[1] = q1_pseudo;
			featureResults[2] = q2_pseudo;
			featureResults[3] = std_pseudo;
			featureResults[4] = q3_pseudo;
			featureResults[5] = q4_pseudo;
			featureResults[6] = q5_pseudo;
			featureResults[7] = q1_svtime;
			featureResults[8] = q2_svtime;
			featureResults[9] = std_svtime;
			featureResults[10] = q3_svtime;
			featureResults[11] = q4_svtime;
			featureResults[12] = q5_svtime;
			featureResults[13] = HardwareClockDiscontinuityCountDiffAbs;
			featureResults[14] = AltitudeDiffAbs;
			// Fraction of measurements that passed each filter. Example: if 3 of 4 pass, the
			// result is 0.75.
			featureResults[15] = 1.0 * pseudoRateCount / validMesCount;
			featureResults[16] = 1.0 * svTimeCount / validMesCount;
			return featureResults;
		}
		return null;
	}
}
