/*
 * Tracks heading from successive RTK velocity solutions and scores each new heading against the
 * previous one, allowing for the rotation measured from rotation-vector samples over the interval.
 * update keeps the previous solution, time, heading and speed as state. The first call only seeds
 * that state; each later call returns a normalized heading residual and the jump in dtr[0] scaled
 * by the speed of light, then advances the state. The static helpers supply the speed-dependent
 * heading uncertainty, the angular rate, and quaternion conjugate, product and angle.
 */
package app.gnss.model;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

public class HeadingTracker {


    public RtkSolM prevSol = null;
    public long prevTime = 0;
    public double headingRad;
    public double speed;

    public HeadingTracker() {

    }

    public static double getHeadingToleranceRad() {

        // 2 degrees in radians, about 0.0349, added as a fixed floor inside the combined heading
        // sigma.
        return 2F * 1D / 180 * Math.PI;
    }

    /**
     * Sigma falls linearly from 100 degrees at speed 0 to 2.5 degrees at speed 8, then by 0.1
     * degree per unit of speed, clamped at 0. For example, speed 4 gives 51.25 degrees and speed
     * 20 gives 1.3 degrees, each converted to radians.
     */
    public static double headingSigma(double speed) {

        double headingSigma;
        double lowHeadingSigma = 100F;
        double highHeadingSigma = 2.5F;
        double lowSpdThresh = 8F;
        if(speed<lowSpdThresh) {
            headingSigma = (lowHeadingSigma - (lowHeadingSigma - highHeadingSigma) * (speed / lowSpdThresh)) / 180 * Math.PI;
        }else{
            headingSigma = (highHeadingSigma-(speed-lowSpdThresh)*0.1)/180*Math.PI;
            // The negated test also maps NaN to 0.
            if(!(headingSigma>=0)){
                headingSigma = 0;
            }
        }
        return headingSigma;
    }

    public static double headingResidual(double heading0, double spd0, double heading1, double spd1, double dHeadingVec, double dt) {

        double err = heading0 - heading1;
        // Wraps the difference into [-π, π] by removing the nearest whole turn; for example, 6.0
        // rad gives cycle 1 and an error of about -0.283 rad.
        long cycle = Math.round(err / 2 / Math.PI);
        err = err - cycle * 2 * Math.PI;
        double sigma0 = headingSigma(spd0);
        double sigma1 = headingSigma(spd1);
        double tolerance = getHeadingToleranceRad();
        double headingSigma = Math.sqrt(Math.pow(sigma0, 2) + Math.pow(sigma1, 2) + Math.pow(tolerance, 2));
        // The rotation expected from the angular rate over dt is subtracted before dividing by the
        // root-sum-square sigma. Negative results are clamped to 0, so only unexplained heading
        // change counts.
        double headingDiff = (Math.abs(err) - Math.abs(dHeadingVec * dt)) / (headingSigma);
        return headingDiff > 0 ? headingDiff : 0;
    }

    /**
     * Uses only the first and last samples, and a zero time span gives 0. The factor 1000 yields
     * radians per second when timestamps are in milliseconds.
     */
    public static double angularRate(List<TimestampedSamples> rvs, long startms, long thisTimeMs) {

        if (rvs.size() > 0) {
            float[] q0 = rvs.get(0).samples;
            float[] q1 = rvs.get(rvs.size() - 1).samples;
            double dt = rvs.get(rvs.size() - 1).timestampMs - rvs.get(0).timestampMs;
            double angDiff = quaternionAngle(q0, q1);
            if (dt == 0) {
                return 0.0;
            }
            return (angDiff / dt * 1000D);
        } else {
            return 0.0;
        }
    }

    public static double norm(float[] x, int len) {
        float result = 0;
        for (int i = 0; i < len; i++) {
            result += (x[i]) * (x[i]);
        }
        return Math.sqrt(result);
    }

    /**
     * Uses the layout x, y, z, w with the scalar last, and divides by the norm so that the
     * conjugate has unit length.
     */
    public static void quaternionConjugate(float[] quaternion, float[] result) {

        double d = 0;
        for (int i = 0; i < 3; i++) {
            result[i] = -quaternion[i];
            d += Math.pow(quaternion[i], 2);
        }
        result[3] = quaternion[3];
        d += Math.pow(quaternion[3], 2);
        d = Math.pow(d, 0.5);
        //归一化
        for (int i = 0; i < 4; i++) {
            result[i] = (float) (result[i] / d);
        }

    }

    /**
     * Computes the Hamilton product q1·q2 with the scalar at index 3. result must be a separate
     * array, because the inputs are still read after result[0] is written.
     */
    public static void quaternionMultiply(float[] q1, float[] q2, float[] result) {
        result[0] = q1[3] * q2[0] + q1[0] * q2[3] + q1[1] * q2[2] - q1[2] * q2[1];
        result[1] = q1[3] * q2[1] - q1[0] * q2[2] + q1[1] * q2[3] + q1[2] * q2[0];
        result[2] = q1[3] * q2[2] + q1[0] * q2[1] - q1[1] * q2[0] + q1[2] * q2[3];
        result[3] = q1[3] * q2[3] - q1[0] * q2[0] - q1[1] * q2[1] - q1[2] * q2[2];
    }

    /**
     * 两个四元数之间角度差
     *
     * @return 弧度值
     */
    public static double quaternionAngle(float[] rv1, float[] rv2) {

        double d;

        float r1;
        float k1;

        float[] delta = new float[4];

        float[] conjugate_1 = new float[4];


        quaternionConjugate(rv1, conjugate_1);

        // delta = rv2 · conj(rv1) is the rotation taking rv1 to rv2.
        quaternionMultiply(rv2, conjugate_1, delta);

        r1 = delta[3];

        k1 = delta[2];

        d = norm(delta, 3);
        double theta = 2 * (Math.acos(r1));

        if (d < 0) {

            theta = -1D * theta;

        }

        // Scaling by z over the vector-part norm keeps the part of the angle about the z axis. For
        // example, a 0.2 rad turn about z gives delta near (0, 0, sin 0.1, cos 0.1), so d equals
        // sin 0.1 and the method returns 0.2.
        theta = theta * (k1 / d);

        return (theta);
    }

    /**
     * 更新航向
     */
    public double[] update(RtkSolM currentSol, long thisTimeMs, List<TimestampedSamples> rvs) {
        double[] result = new double[2];
        if (prevSol == null) {
            // atan2 of speed[3] over speed[4] gives heading from north clockwise when these are east and
            // north velocities.
            headingRad = Math.atan2(currentSol.speed[3], currentSol.speed[4]);
            prevTime = thisTimeMs;
            prevSol = currentSol;
            speed = Math.sqrt(Math.pow(currentSol.speed[3], 2) + Math.pow(currentSol.speed[4], 2));
        } else {
            //角速度
            double dHeadingVec = angularRate(rvs, prevTime, thisTimeMs);
            //相邻时间差
            double dt = 0.001 * ((double) (thisTimeMs - prevTime));
            double thisSpd = Math.sqrt(Math.pow(currentSol.speed[3], 2) + Math.pow(currentSol.speed[4], 2));
            // Later headings are moved into [0, 2π). The first heading, seeded above, may be
            // negative, and the wrap in headingResidual absorbs the difference.
            double thisHeading = Math.atan2(currentSol.speed[3], currentSol.speed[4]);
            if (thisHeading < 0) {
                thisHeading = thisHeading + 2 * Math.PI;
            }
            // Gaps of 4 s or more leave both outputs at 0, while the state below still advances,
            // so the next comparison starts from this solution.
            if (dt < 4F) {

                result[0] = headingResidual(thisHeading, thisSpd, headingRad, speed, dHeadingVec, dt);
                if (prevSol != null) {
                    // Takes the change in dtr[0] times the speed of light in m/s; a change of 1e-8
                    // gives about 3.0.
                    result[1] = Math.abs(currentSol.dtr[0] - prevSol.dtr[0]) * 2.99792458e8;
                } else {
                    result[1] = 0.0;
                }
            }
            prevSol = currentSol;
            prevTime = thisTimeMs;
            speed = thisSpd;
            headingRad = thisHeading;
        }
        return result;
    }

}
