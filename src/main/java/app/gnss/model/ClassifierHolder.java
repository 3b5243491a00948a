/*
 * Holds one process-wide decision-tree classifier in static fields and builds a built-in fallback
 * tree when none has been loaded. loadModel swaps in a tree built from parsed arrays, and classify
 * always goes through getModel. Because of this, classify works before any load and after a failed
 * one.
 */
package app.gnss.model;

import logging.Logger2;

public class ClassifierHolder {
	public static DecisionTree model = null;
	public static String modelName = "";
	/**
	 * Running maximum of every feature index passed to loadModel. It is never reset, so a later
	 * model with smaller indices leaves it unchanged.
	 */
	public static int maxIndex = 0;

	/**
	 * Returns 1 when the tree is built and 0 when construction throws. In the failing case the
	 * exception is logged, and model and modelName keep their previous values because the
	 * assignments come after the constructor.
	 */
	public static int loadModel(String modelName, int[] leftChildren, int[] rightChildren, double[] thresholds,
			int[] indices, int[] classes) {
		try {
			ClassifierHolder.model = new DecisionTree(leftChildren, rightChildren, thresholds, indices, classes);
			ClassifierHolder.modelName = modelName;

			// A null indices array skips the scan, so maxIndex keeps its old value.
			if (indices != null) {
				int len = indices.length;
				for (int i = 0; i < len; i++) {
					int value = indices[i];
					if (value > maxIndex) {
						maxIndex = value;
					}
				}
			}
			return 1;
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return 0;
	}

	/**
	 * Goes through getModel rather than the field, so a null model is replaced by the fallback
	 * tree before predicting.
	 */
	public static int classify(double[] featureVec) {
		return getModel().predict(featureVec);
	}

	public static DecisionTree getModel() {
		// Built lazily, and only while no model is set. A later successful loadModel overwrites
		// both model and modelName.
		if (model == null) {
			// built-in fallback tree used until a downloaded model is loaded
			int[] leftChildren = { 1, 2, 3, -1, 5, -1, -1, -1, 9, 10, -1, 12, -1, -1, 15, 16, -1, -1, 19, -1, -1 };
			int[] rightChildren = { 8, 7, 4, -1, 6, -1, -1, -1, 14, 11, -1, 13, -1, -1, 18, 17, -1, -1, 20, -1, -1 };
			double[] thresholds = { 49.255014419555664, 9.5, 19.73576831817627, -2.0, 22.13767147064209, -2.0, -2.0,
					-2.0, 18.5, 3882.3555908203125, -2.0, 433681.859375, -2.0, -2.0, 18766.16162109375,
					108.20772552490234, -2.0, -2.0, -149840.5625, -2.0, -2.0 };
			// The five arrays are parallel and indexed by node. Nodes whose left and right entries
			// are both -1 carry -2 in thresholds and indices.
			int[] indices = { 3, 0, 3, -2, 3, -2, -2, -2, 0, 3, -2, 3, -2, -2, 3, 3, -2, -2, 1, -2, -2 };
			int[] classes = { 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0 };
			model = new DecisionTree(leftChildren, rightChildren, thresholds, indices, classes);
			modelName = "default";
		}
		return model;
	}
}
