/*
 * Computes summary statistics of a histogram given as a sorted map from value to count.
 * computePercentiles parses comma-separated percentile fractions and takes count, max and min
 * directly from the map. It then delegates the quantiles and the count-weighted mean to one of two
 * helpers; each helper returns the requested quantiles followed by the mean in an extra final
 * slot. weightedQuantiles picks the first value whose cumulative count reaches each fraction of
 * the total. linearQuantiles interpolates between neighboring values at a half-count position.
 */
package app.gnss.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HistogramPercentiles {

    /**
     * 计算直方图不同百分数点位置值和加权平均值
     * @param freq 频数
     * @param percentileStr 百分点逗号分隔字符串
     * @param linear 为"exact"或"e"时取精确分位值, 否则线性插值
     * @return 结果: 计数值、最大、最小、加权平均、 给定百分点
     */
    public static List<Double> computePercentiles(TreeMap<Double, Long> freq, String percentileStr,String linear ) {

        // Each entry is a fraction of the total count, so 0.5 asks for the median; a non-numeric
        // entry throws NumberFormatException.
        String[] tmep = percentileStr.split(",");
        Double[] percentilesD = new Double[tmep.length];
        for(int i = 0; i < tmep.length;i++ ){
            percentilesD[i] = Double.parseDouble(tmep[i]);
        }

        double minval;
        double maxval;
        long count = 0;
        boolean iseqsgn = false;

        // Only "exact" or "e", in any letter case, selects weightedQuantiles; null or any other
        // string selects linearQuantiles.
        if(linear == null){
            iseqsgn = false;
        }else if(linear.toLowerCase().equals("exact")||linear.toLowerCase().equals("e")){
            iseqsgn = true;
        }

        // An empty map makes lastKey throw NoSuchElementException before any quantile is computed.
        maxval = 1D * freq.lastKey();
        minval = 1D*freq.firstKey();

        for (Map.Entry<Double,Long> entry : freq.entrySet()) {

            long count1 = entry.getValue();
            count = count + count1;
        }
        Double[] linearP;
        if(iseqsgn) {
            linearP = weightedQuantiles(freq, percentilesD);
        }else {
            linearP = linearQuantiles(freq, percentilesD);
        }


        Double meanval;
        meanval = linearP[percentilesD.length];

        ArrayList<Double> toreturn = new ArrayList<Double>();

        // Output order: count, max, min, mean, then the quantiles in the order requested.
        toreturn.add(1D * count);
        toreturn.add(maxval);
        toreturn.add(minval);
        toreturn.add(meanval);


        for(int i = 0 ;i <percentilesD.length; i++){

            toreturn.add(linearP[i]);

        }

        return toreturn;
    }



    public static Double[] weightedQuantiles(TreeMap<Double, Long> measures, Double[] percentiles) {

        Double[] asof = new Double[percentiles.length+1];

        for(int i = 0; i < percentiles.length; i++){
            asof[i] =  Double.NaN ;
        }

        int i = 0;

        Double meanval = 0D;

        int ccount = 0;

        long totalcount = 0;




        for (Map.Entry<Double,Long> entry : measures.entrySet()) {
            long count1 = entry.getValue();
            totalcount = totalcount + count1;
        }


        for (Map.Entry<Double,Long> entry : measures.entrySet()) {

            double val1 = entry.getKey();

            long count1 = entry.getValue();

            ccount = (int) (ccount + count1);

            meanval =  meanval + val1*(count1*1D/totalcount);


            // Each fraction is tested only after the previous one has been assigned, so fractions
            // should ascend. With counts {1:2, 2:3, 3:5} and 0.5, the cumulative counts 2, 5, 10
            // first reach 5 at value 2. A fraction above 1 stays NaN.
            while (i < percentiles.length && ccount >= percentiles[i] * totalcount) {

                asof[i] = val1;

                i = i + 1;
            }
        }

        asof[percentiles.length] = meanval;
        return (asof);
    }

    public static Double[] linearQuantiles(TreeMap<Double, Long> obsAll, Double[] percentiles) {

        Double[] asof = new Double[percentiles.length+1];
        for(int i = 0; i < percentiles.length; i++){
            asof[i] =  Double.NaN ;
        }

        int i = 0;
        Double meanval = 0D;
        double k = 0;


        long totalcount = 0;



        for (Map.Entry<Double,Long> entry : obsAll.entrySet()) {
            long count = entry.getValue();
            totalcount = totalcount + count;
        }

        double val0 = obsAll.firstKey();

        for (Map.Entry<Double,Long> entry : obsAll.entrySet()) {

            double val1 = entry.getKey();
            long count1 = entry.getValue();
            k = k+count1;
            meanval =  meanval + val1*(count1*1D/totalcount);

            // A fraction is placed at position p·total + 0.5 and interpolated from this value back
            // toward the previous one. With {1:2, 2:3, 3:5} and 0.5, value 3 first reaches 5.5;
            // diff is 4.5, so the result is 3 - 4.5/5 = 2.1.
            while (i < percentiles.length && k >= percentiles[i] * totalcount+0.5) {
                double diff = k - 0.5 - percentiles[i] * totalcount;
                // For the first entry val0 equals val1, so there is no lower neighbor and the
                // value is used as is.
                if (Double.compare(val1, val0) == 0){

                    asof[i] = val1;
                } else {
                    asof[i] = val1 - diff / count1 * (val1 - val0);
                }
                i = i + 1;
            }
            val0 = val1;
        }
        // Fractions whose position exceeds the total, 1.0 included, take the largest value.
        while (i < percentiles.length) {
            asof[i] = 1D * obsAll.lastKey();
            i = i + 1;
        }
        asof[percentiles.length] = meanval;

        return (asof);
    }

}
