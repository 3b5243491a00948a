/*
 * Downloads a decision-tree model as JSON, parses it into parallel arrays and drives installation
 * into ClassifierHolder. load guards against duplicate fetches with the loading flag and
 * currentSource. fetchModel enqueues a request, and ModelLoadCallback, ModelFetchRunnable and
 * ModelFetchCallback then call back into tryParseModel, the getters, setLoading and
 * setCurrentSource. The parsed arrays stay in fields, so the getters return the most recent
 * successful or partial parse.
 */
package app.gnss.model;

import app.callerex.GnssRemoteConfig;
import app.fileloader.HttpRequest;
import app.gnss.report.HttpClient;
import app.util.LocationUtils;
import handler.MainHandler;
import reporting.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeModelLoader {
	public final int STATE_IDLE = 0;
	public final int STATE_LOADING = 1;
	public final int STATE_LOADED = 2;

	public MainHandler handler;

	public int[] leftChildren;
	public int[] rightChildren;
	public int[] indices;
	public double[] thresholds;
	public int[] classes;

	public TreeModelLoader(MainHandler handler) {
		this.handler = handler;
	}

	public boolean loading = false;

	public String currentSource = "";

	public void load(final String source, final String version) {
		// 模型版本或源头未更新
		if (GnssRemoteConfig.algoMode != 0 && (version.equals(currentSource) || source.equals(currentSource))) {
			return;
		}

		if (loading) {
			return;
		}


		// Set before fetching so that overlapping load calls return early until a callback clears
		// it.
		loading = true;

		fetchModel(source, version);
	}


	public boolean isReady() {
		// Both values that the fetch classes write (1 after a successful load, 2 otherwise) count
		// as ready here.
		return (GnssRemoteConfig.algoMode == STATE_LOADED || GnssRemoteConfig.algoMode == STATE_LOADING);
	}

	public final void fetchModel(final String source, final String version) {
		final HttpRequest request = new HttpRequest();
		request.url = GnssRemoteConfig.modelV2Url + version + ".txt";
		request.addHeader("Referer", "www.mapservice.example");
		// The request is handed to the callback so the fallback path can reuse it with a different
		// URL.
		HttpClient.getInstance().enqueue(request, new ModelLoadCallback(this, version, source, request));
	}

	/**
	 * Requires the keys leftChilds, rightChilds, indices, classes, thresholds and featureflag. A
	 * missing key or bad JSON is reported with the payload and file name, and the method returns
	 * false.
	 */
	public final boolean tryParseModel(String strJson, String fileName) {
		if (LocationUtils.isEmpty(strJson)) {
			return false;
		}
		try {
			JSONObject object = new JSONObject(strJson);
			leftChildren = this.parseIntArray(object.getJSONArray("leftChilds"));
			rightChildren = this.parseIntArray(object.getJSONArray("rightChilds"));
			indices = this.parseIntArray(object.getJSONArray("indices"));
			classes = this.parseIntArray(object.getJSONArray("classes"));
			thresholds = this.parseDoubleArray(object.getJSONArray("thresholds"));
			// featureflag goes straight into the global stage switches, not into a field of this
			// loader.
			GnssRemoteConfig.stageSwitches = this.parseIntArray(object.getJSONArray("featureflag"));
			return true;
		} catch (final Exception e) {
			ErrorReporter.report(100225, ("model load error strJson:" + strJson + "，fileName:" + fileName).getBytes());
		}
		return false;
	}

	/**
	 * On a JSONException the partly filled array is returned, with zeros in the unread slots.
	 * Example: [1, "x", 3] yields [1, 0, 0].
	 */
	public final int[] parseIntArray(JSONArray de) {
		if (de == null) {
			return null;
		}
		int[] decycle = null;
		try {
			decycle = new int[de.length()];
			for (int i = 0; i < de.length(); i++) {
				decycle[i] = de.getInt(i);
			}
		} catch (JSONException e) {
		}
		return decycle;

	}

	public final double[] parseDoubleArray(JSONArray de) {
		if (de == null) {
			return null;
		}
		double[] decycle = null;
		try {
			decycle = new double[de.length()];
			for (int i = 0; i < de.length(); i++) {
				decycle[i] = de.getDouble(i);
			}
		} catch (JSONException e) {
		}
		return decycle;
	}

	public int[] getLeftChildren() {
		return leftChildren;
	}

	public int[] getRightChildren() {
		return rightChildren;
	}

	public double[] getThresholds() {
		return thresholds;
	}

	public int[] getIndices() {
		return indices;
	}

	public int[] getClasses() {
		return classes;
	}

	public MainHandler getHandler() {
		return handler;
	}

	public void setCurrentSource(String currentSource) {
		this.currentSource = currentSource;
	}

	/**
	 * Called by the fetch classes after every attempt, whether it succeeded or failed.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
}
