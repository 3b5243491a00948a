/*
 * Runs on the loader's handler with the outcome of the first download. On success it parses the
 * body and installs the tree. On failure it retries once through the source-named URL, handing the
 * outcome to ModelFetchCallback.
 */
package app.gnss.model;

import app.callerex.GnssRemoteConfig;
import app.gnss.report.HttpClient;

public class ModelFetchRunnable implements Runnable {
	public final ModelLoadCallback callback;
	public final int status;
	public final String body;

	public ModelFetchRunnable(ModelLoadCallback callback, int resultCode, String strJson) {

		this.callback = callback;
		this.status = resultCode;
		this.body = strJson;
	}

	@Override
	public void run() {
		// One-slot array shared with ModelFetchCallback, so the fallback path writes its result
		// into the same slot.
		int[] loadSuc = { 0 };
		if (status == 1) {
			if (callback.loader.tryParseModel(body, callback.modelName)) {
				// callback.modelName holds the version string that fetchModel passed in.
				loadSuc[0] = ClassifierHolder.loadModel(callback.modelName,
						callback.loader.getLeftChildren(),
						callback.loader.getRightChildren(),
						callback.loader.getThresholds(),
						callback.loader.getIndices(),
						callback.loader.getClasses());
			}
			GnssRemoteConfig.algoMode = loadSuc[0] == 0 ? 2 : loadSuc[0];
			callback.loader.setCurrentSource(callback.modelName);
			callback.loader.setLoading(false);
		} else {
			final String urlFallback = GnssRemoteConfig.modelV2Url + callback.source + ".txt";
			// Reuses the first request object, so headers set in fetchModel carry over and only
			// the URL changes.
			callback.request.url = urlFallback;

			HttpClient.getInstance().enqueue(callback.request,new ModelFetchCallback(this, loadSuc));
		}
	}
}
