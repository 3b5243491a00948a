/*
 * Reads the "gateway" object from the cloud configuration into flags for the local gateway. Each
 * setting is read only when the one above it is on: domain proxy and limit need enable, and
 * domainpairs needs domain proxy. On any exception the error is logged and whatever was set so far
 * is returned, so unread fields stay false or null.
 */
package app.gateway;

import cloud.CloudConfig;
import logging.Logger2;

import org.json.JSONObject;

public class GatewayConfig {
    public boolean enabled;
    public boolean domainProxyEnabled;
    public boolean limitEnabled;
    public String domainPairs;

    public static GatewayConfig load() {
        GatewayConfig config = new GatewayConfig();
        try {
            JSONObject object = CloudConfig.getInstance().getJsonObject("gateway", new JSONObject());
            if (object != null) {
                config.enabled = object.optBoolean("enable", false);
                if (config.enabled) {
                    config.domainProxyEnabled = object.optBoolean("domainpxy", false);
                    config.limitEnabled = object.optBoolean("limit", false);
                    if (config.domainProxyEnabled) {
                        config.domainPairs = object.optString("domainpairs", "");
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return config;
    }
}
