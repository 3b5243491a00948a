/*
 * Receives the first model download and moves its handling onto the loader's handler by posting a
 * ModelFetchRunnable. It also carries the version, source and request that the runnable needs for
 * parsing or for the fallback retry.
 */
package app.gnss.model;

import app.fileloader.HttpRequest;
import app.gnss.report.HttpClient;

public class ModelLoadCallback extends HttpClient.HttpCallback {
	public final TreeModelLoader loader;
	public final String modelName;
	public final String source;
	public final HttpRequest request;

	public ModelLoadCallback(TreeModelLoader loader, String modelName, String source, HttpRequest request) {
		this.loader = loader;
		this.modelName = modelName;
		this.source = source;
		this.request = request;
	}

	@Override
	public void onResult(int resultCode, int downloadState, final String strJson, Throwable throwable) {
		// Posting keeps parsing and state updates off the thread that delivered the HTTP result.
		loader.getHandler().post(new ModelFetchRunnable(this, resultCode, strJson));
	}
}
