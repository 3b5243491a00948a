/*
 * Classifies a feature vector with a binary decision tree stored as parallel arrays indexed by
 * node id, starting at node 0. A leaf, marked by a threshold of -2, returns its value; any other
 * node compares one feature with its threshold and recurses left when the feature is less than or
 * equal to it, so ties go left.
 */
package app.gnss.model;

public class DecisionTree {

    public int[] leftChildrenId;
    public int[] rightChildrenId;
    public double[] threshold;
    public int[] feature;
    public int[] value;

    public DecisionTree(int[] leftChildrenId, int[] rightChildrenId, double[] threshold, int[] feature, int[] value) {
        this.leftChildrenId = leftChildrenId;
        this.rightChildrenId = rightChildrenId;
        this.threshold = threshold;
        this.feature = feature;
        this.value = value;
    }

    public int predict(double[] params) {
        return walk(params, 0);
    }

    public int walk(double[] params, int node) {
        double threshHere = threshold[node];
        // a threshold of -2 marks a leaf node
        if (threshHere == -2.0) {
            return value[node];
        } else {
            int thisFeature = feature[node];
            if (params[thisFeature] <= threshHere) {
                return walk(params, leftChildrenId[node]);
            } else {
                return walk(params, rightChildrenId[node]);
            }
        }
    }

}
