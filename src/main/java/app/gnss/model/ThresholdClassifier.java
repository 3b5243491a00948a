/*
 * Scores a four-slot feature array with a fixed set of threshold rules and returns 1 when any rule
 * matches.
 */
package app.gnss.model;

public class ThresholdClassifier {
	public static int classify(double[] features) {
		// Expects at least four slots in its own order: pseudo-rate q1, svtime q1, svtime median,
		// pseudo-rate median.
		double pseudoRate_q1 = features[0], svtime_q1 = features[1], svtime_median = features[2],
				pseudoRate_median = features[3];
		// Example: a median of 20.0 and a q1 of 5.0 satisfy the first clause, so the result is 1.
		return (pseudoRate_median <= 22.14 && pseudoRate_q1 <= 9.5 && pseudoRate_median > 19.74)
				|| (pseudoRate_median > 49.26 && pseudoRate_q1 <= 18.5 && pseudoRate_median <= 3882.36)
				|| (pseudoRate_median > 433681.86 && pseudoRate_q1 <= 18.5)
				|| (pseudoRate_median > 108.21 && pseudoRate_q1 > 18.5 && pseudoRate_median <= 18766.16)
				|| (pseudoRate_q1 > 18.5 && pseudoRate_median > 18766.16 && svtime_q1 <= -149840.56) ? 1 : 0;
	}
}
