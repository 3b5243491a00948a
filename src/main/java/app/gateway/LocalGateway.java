/*
 * Applies the gateway config to outgoing requests: it can rewrite a request's host through a
 * mapping and hold requests back under per-endpoint limit strategies learned from response
 * headers. applyConfig sets the flags and mapping and loads saved strategies; checkRequest runs
 * before sending and returns a LimitResult to block or null to let the request go;
 * updateFromHeaders runs after a response and creates, refreshes or drops the strategy for that
 * endpoint. Strategies are keyed by host plus path in a concurrent map.
 */
package app.gateway;

import app.core.ServiceRegistry;
import app.fileloader.HttpRequest;
import app.fileloader.HttpResponse;
import app.util.LocationUtils;
import logging.Logger2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalGateway {
    public boolean enabled;
    public boolean domainProxyEnabled;
    public boolean limitEnabled;
    public boolean initialized;

    // <host, 替换后的host>
    public final Map<String, String> domainMap = new ConcurrentHashMap<>();

    // key是host + path
    public final Map<String, LimitStrategy> strategies = new ConcurrentHashMap<>();

    public boolean isEnabled() {
        return enabled;
    }

    public LimitResult checkRequest(HttpRequest request) {
        if (!enabled || request == null) {
            return null;
        }
        // 域名代理，直接修改request的url
        if (domainProxyEnabled) {
            String host = GatewayStore.getHost2(request.url);
            if (!LocationUtils.isEmpty(host)) {
                String ip = domainMap.get(host);
                if (!LocationUtils.isEmpty(ip)) {
                    String origin = request.url;
                    request.url = origin.replace(host, ip);
                    if (ServiceRegistry.debugEnabled) {
                        Logger2.debug("LocalGateway", "原始URL：" + origin + "替换为:" + request.url);
                    }
                }
            }
        }
        if (limitEnabled) {
            request.headers.put("LIMIT-S", "TI");
            // The key is built after the rewrite, so strategies are looked up under the replaced
            // host.
            String key = GatewayStore.getHostAndPath(request.url);
            if (!LocationUtils.isEmpty(key)) {
                LimitStrategy strategy = strategies.get(key);
                // 策略有效再命中检查
                if (strategy != null && strategy.getRemainingMillis() > 0) {
                    long currentTime = ServiceRegistry.getTracker().currentTimeMillis();
                    long wait;
                    LimitResult result;
                    // The window is checked before the interval, so outside a window the result is
                    // BUCKET even if the interval has not elapsed either.
                    if ((wait = strategy.getBucketWaitMillis(currentTime)) > 0) {
                        result = new LimitResult(LimitResult.RESULT_CODE_BUCKET);
                    } else if ((wait = strategy.getIntervalWaitMillis(currentTime)) > 0) {
                        result = new LimitResult(LimitResult.RESULT_CODE_INTERVAL);
                    } else {
                        // Only passing requests update lastPassTime; blocked ones do not restart
                        // the interval.
                        strategy.setLastPassTime(currentTime);
                        return null; // 返回null网络就传递下去了
                    }
                    // Example: a window wait of 14,400,000 ms with 600,000 ms of lifetime left
                    // gives 600,000, because once the strategy expires the next check drops it and
                    // lets the request pass.
                    result.waitMillis = Math.min(wait, strategy.getRemainingMillis());
                    return result;
                } else if (strategy != null) {
                    Logger2.info("LocalGateway", "strategy delete as timeout of " + strategy.urlKey);
                    strategy.destroy();
                    strategies.remove(key);
                }
            }
        }
        return null;
    }

    public void updateFromHeaders(HttpResponse response, HttpRequest request) {
        if (!enabled || request == null || response == null) {
            return;
        }
        if (limitEnabled) {
            try {
                String times = response.getHeader("LIMIT-T");
                String expires = response.getHeader("LIMIT-E");
                String intervalMillis = response.getHeader("LIMIT-I");
                // If this request went through checkRequest, its url already carries the replaced
                // host, so the key matches the one used there.
                String errorKey = GatewayStore.getHostAndPath(request.url);
                // Neither LIMIT-T nor LIMIT-I means no limit for this endpoint, so the rule is
                // dropped from memory and storage even if LIMIT-E is present.
                if (LocationUtils.isEmpty(times) && LocationUtils.isEmpty(intervalMillis)) {
                    LimitStrategy gatewayStrategy = strategies.remove(errorKey);
                    if (gatewayStrategy != null) {
                        Logger2.info("LocalGateway", "strategy delete as server of " + gatewayStrategy.urlKey);
                        gatewayStrategy.destroy();
                    }
                    return;
                }
                LimitStrategy gatewayStrategy = strategies.get(errorKey);
                if (gatewayStrategy == null) {
                    gatewayStrategy = new LimitStrategy(errorKey);
                    strategies.put(errorKey, gatewayStrategy);
                }
                // A rule without a valid LIMIT-E is still saved, but with expiry 0 it is removed
                // at the next checkRequest.
                gatewayStrategy.update(times, expires, intervalMillis);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    public final void loadStrategies() {
        // The initialized flag makes this run once per instance; later applyConfig calls do not
        // reload from storage.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            // 先删除，再加载
            strategies.clear();
            Set<String> keys = GatewayStore.getAllKeys();
            for (String key : keys) {
                if (!LocationUtils.isEmpty(key) && key.startsWith(GatewayStore.PREFIX_STRATEGY)) {
                    String urlKey = key.replace(GatewayStore.PREFIX_STRATEGY, "");
                    LimitStrategy gatewayStrategy = new LimitStrategy(urlKey);
                    gatewayStrategy.load();
                    if (ServiceRegistry.debugEnabled) {
                        Logger2.debug("LocalGateway", "init limit strategy:" + gatewayStrategy.toString());
                    }
                    if (gatewayStrategy.getRemainingMillis() > 0) {
                        strategies.put(urlKey, gatewayStrategy);
                    } else {
                        Logger2.info("LocalGateway", "limit strategy delete when init of " + urlKey);
                        gatewayStrategy.destroy();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public void applyConfig(GatewayConfig config) {
        this.enabled = config.enabled;
        this.domainProxyEnabled = config.enabled && config.domainProxyEnabled;
        this.limitEnabled = config.enabled && config.limitEnabled;
        // The map is rebuilt from scratch, so hosts dropped from the config stop being rewritten.
        domainMap.clear();
        if (config.domainProxyEnabled && !LocationUtils.isEmpty(config.domainPairs)) {
            try {
                String[] pairs = config.domainPairs.split("&");
                for (String pair : pairs) {
                    String[] kv = pair.split("_");
                    if (kv.length > 1 && !"control.aps.amap.com".equals(kv[0])) { // 禁止代理control.aps.amap.com
                        domainMap.put(kv[0], kv[1]);
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        if (limitEnabled) {
            loadStrategies();
        }
        Logger2.info("LocalGateway", "update enable:" + this.enabled + "，domain:" + this.domainProxyEnabled + "，limit:" + this.limitEnabled);
    }
}
