/*
 * Carries the start-up settings for the location service: identifiers and keys, a logging object,
 * a callback-filter object, and switches for local caching and GPS.
 */
package app.location3;

import app.fileloader.IodLocationFilter;
import app.log.LogConfig;

public class LocationConfig {
    public String uuid;

    public String token;

    public String serviceId;

    public String license;

    public String appKey;

    public LogConfig logConfig;

    public IodLocationFilter callbackSettings;

    public boolean skipLocalCache;

    public boolean localCacheEnabled;

    public boolean gpsEnabled;

    public LocationConfig() {}

    /**
     * Copies field by field into a new instance; the two object fields are shared by reference, so
     * only top-level assignments are isolated from the source.
     */
    @Override
    public LocationConfig clone() {
        LocationConfig result = new LocationConfig();
        result.uuid = uuid;
        result.token = token;
        result.serviceId = serviceId;
        result.license = license;
        result.appKey = appKey;
        result.logConfig = logConfig;
        result.callbackSettings = callbackSettings;
        result.skipLocalCache = skipLocalCache;
        result.localCacheEnabled = localCacheEnabled;
        result.gpsEnabled = gpsEnabled;
        return result;
    }
}
