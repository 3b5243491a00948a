/*
 * Handles the second, fallback download that ModelFetchRunnable starts when the first request
 * fails. It shares that runnable's one-slot result array, so whatever this callback writes is the
 * outcome of the fallback attempt. Whether the attempt succeeds or fails, it ends the loader's
 * loading state.
 */
package app.gnss.model;

import app.callerex.GnssRemoteConfig;
import app.gnss.report.HttpClient;

public class ModelFetchCallback extends HttpClient.HttpCallback {
	public final ModelFetchRunnable runnable;
	public final int[] result;

	public ModelFetchCallback(ModelFetchRunnable runnable, int[] result) {
		this.runnable = runnable;
		this.result = result;
	}

	@Override
	public void onResult(int resultCode, int downloadState, final String strJson_, Throwable throwable) {
		if (resultCode == 1) {
			// The model is registered under callback.source, the name used to build the fallback
			// URL, not under the version.
			if (runnable.callback.loader.tryParseModel(strJson_, runnable.callback.modelName)) {
				result[0] = ClassifierHolder.loadModel(runnable.callback.source,
						runnable.callback.loader.getLeftChildren(),
						runnable.callback.loader.getRightChildren(),
						runnable.callback.loader.getThresholds(),
						runnable.callback.loader.getIndices(),
						runnable.callback.loader.getClasses());
			}
		}

		// A load result of 0 maps to mode 2; a result of 1 maps to mode 1.
		GnssRemoteConfig.algoMode = result[0] == 0 ? 2 : result[0];
		// Clearing loading here lets the next TreeModelLoader.load start a new fetch.
		runnable.callback.loader.setLoading(false);
		runnable.callback.loader.setCurrentSource(runnable.callback.source);
	}
}
