/*
 * Fetches a model setting for one algorithm from a server and hands it to a subclass, which
 * supplies the model id and area level and receives the result through onModelReady. load posts
 * work to a handler that builds a JSON request from device fields, the algorithm name and the last
 * stored version tag, then sends it through the engine's asynchronous call. On a good reply the
 * first model's version, changed flag and setting are read; a changed version is saved as the new
 * tag before onModelReady runs. The loading flag keeps one request in flight at a time and is
 * cleared when the callback finishes or building the request throws.
 */
package model;

import device.SdkConfig;
import app.fileloader.HttpClient;
import app.fileloader.HttpRequest;
import app.fileloader.HttpResponse;
import logging.Logger2;
import app.location2.CloudSwitchPrefs;
import app.model.AlgorithmResponse;
import app.core.ServiceRegistry;
import algo.AlgoContext;
import runtime.MainHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public abstract class ModelLoader {

    /**
     * Used as the request URL, not only as a label.
     */
    public String modelName;
    /**
     * Names the algorithm in the request and also keys the stored version tag, so each algorithm
     * keeps its own tag.
     */
    public String algorithmName;

    public MainHandler handler;
    /**
     * Volatile because it is set by callers of load but cleared on the handler thread or in the
     * HTTP callback.
     */
    public volatile boolean loading;

    public ModelLoader(AlgoContext context, String algorithmName, String modelName) {
        this.modelName = modelName;
        this.algorithmName = algorithmName;
        // The request-building work in load runs on this handler.
        handler = ServiceRegistry.getSession().createHandler(context, null);
    }

    public abstract int getModelId();
    public abstract int getAreaLevel();
    public abstract void onModelReady(boolean isUpdated, long version, String data);

    /**
     * Returns the last saved version for this algorithm, or an empty string when none was saved;
     * for algorithmName "x" the key is "model_eTag_x".
     */
    public final String loadETag() {
        return CloudSwitchPrefs.getString3("model_eTag_" + algorithmName, "");
    }

    public final void saveETag(String eTag) {
        CloudSwitchPrefs.putString3("model_eTag_" + algorithmName, eTag);
    }

    public void load() {
        load(false);
    }

    /**
     * Returns at once while a load is pending, so a refresh asked for during that time is dropped
     * rather than queued.
     */
    public void load(boolean refresh) {
        if (loading) {
            return;
        }
        // Set before posting so a second call made before the task runs is also dropped.
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpRequest req = new HttpRequest();
                    req.addHeader("Content-Type", "application/octet-stream");
                    req.addDefaultHeaders();
                    req.url = modelName;

                    JSONObject common = new JSONObject();
                    common.put("adiu", SdkConfig.getSerial());
                    common.put("oaid", SdkConfig.getUserKey());
                    common.put("diu", SdkConfig.getOaid());
                    common.put("utdid", SdkConfig.getApiKey());
                    common.put("brand", SdkConfig.getCellInfo());
                    common.put("model", SdkConfig.getWifiMac());
                    common.put("brand", SdkConfig.getSubscriberId());
                    common.put("osVer", SdkConfig.getNetworkType());
                    common.put("productVer", SdkConfig.getProductId());
                    common.put("productName", SdkConfig.getPlatformName());
                    common.put("adcode", SdkConfig.getApiKey2());

                    JSONObject algorithm = new JSONObject();
                    algorithm.put("name", algorithmName);
                    algorithm.put("version", "1.0.00");
                    JSONArray algorithmList = new JSONArray();
                    algorithmList.put(algorithm);

                    JSONObject version = new JSONObject();
                    // An empty version forces the server to send the model again
                    version.put("algName", algorithmName);
                    version.put("version", refresh ? "" : loadETag());
                    JSONArray modelVersionList = new JSONArray();
                    modelVersionList.put(version);

                    JSONObject area = new JSONObject();
                    area.put("id", getModelId());
                    area.put("modelVersionList", modelVersionList);
                    JSONArray areaList = new JSONArray();
                    areaList.put(area);

                    JSONObject reqBody = new JSONObject();
                    reqBody.put("license", "YOUR_LICENSE_KEY");
                    reqBody.put("common", common);
                    reqBody.put("algorithmList", algorithmList);
                    reqBody.put("areaLevel", getAreaLevel());
                    reqBody.put("areaList", areaList);

                    // getBytes without a charset encodes with the platform default.
                    req.body = reqBody.toString().getBytes();

                    ServiceRegistry.getEngine().locateAsync(req, new HttpClient.Callback() {
                        @Override
                        public void onResponse(HttpResponse httpRes, HttpRequest req) {
                            Logger2.info("ModelLoader", "model download response:" + (httpRes == null ? "no res" : httpRes.statusCode));
                            // Anything but a non-null body with HTTP 200 is only logged, and the
                            // flag is still cleared below.
                            if (httpRes != null && httpRes.body != null
                                    && httpRes.statusCode == HttpURLConnection.HTTP_OK) {
                                try {
                                    AlgorithmResponse res = AlgorithmResponse.parseFromBytes(httpRes.body);
                                    // The payload carries its own error code, which must also
                                    // equal 200.
                                    if (res != null && res.getErrorCode() == HttpURLConnection.HTTP_OK) {
                                        if (res.getAlgorithmModelDataCount() > 0) {
                                            if (res.getAlgorithmModelData(0).getModelCount() > 0) {
                                                // Only the first algorithm entry and its first model
                                                // are read; any others are ignored.
                                                long version = res.getAlgorithmModelData(0).getModel(0).getVersion();
                                                boolean refreshed = !res.getAlgorithmModelData(0).getModel(0).isUnchanged();
                                                String data = res.getAlgorithmModelData(0).getModel(0).getSetting();
                                                Logger2.info("ModelLoader", "model ready to load. isModified:" + refreshed + ", setting:" + data + ", version:" + version);
                                                if (refreshed) {
                                                    // Stored as a decimal string, so version 42 becomes
                                                    // "42" and is sent as the version on the next
                                                    // non-refresh load. An unchanged reply leaves the
                                                    // old tag in place.
                                                    saveETag(version + "");
                                                }
                                                // Runs for unchanged replies too, with isUpdated
                                                // false, so the subclass can apply a cached setting.
                                                onModelReady(refreshed, version, data);
                                            } else {
                                                Logger2.warn("ModelLoader", "model data is 0");
                                            }
                                        } else {
                                            Logger2.warn("ModelLoader", "model algorithm is 0");
                                        }
                                    } else {
                                        String msg;
                                        if (res == null) {
                                            msg = "model parse failed：";
                                        } else {
                                            msg = "model info error：" + res.getErrorCode() + "," + res.getErrorMessage();
                                        }
                                        Logger2.warn("ModelLoader", msg);
                                    }
                                } catch (Throwable e) {
                                    Logger2.error("ModelLoader", e);
                                }
                            }
                            // Reached after every response outcome, including parse failures
                            // caught above, which lets a later load proceed.
                            loading = false;
                        }
                    });
                } catch (Throwable e) {
                    // A failure while building or sending the request clears the flag here, since
                    // no callback will do it.
                    loading = false;
                    Logger2.error("ModelLoader", e);
                }

            }
        });
    }

}
