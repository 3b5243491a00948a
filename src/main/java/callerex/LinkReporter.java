/*
 * Holds process-wide link session state and reports link events to the registered listener.
 * computeFix asks it for timeout checks and the session id, and checkTimeout sends a CT3 report
 * when the link nears or passes its timeout.
 */
package callerex;

import com.amap.location.support.security.gnssrtk.LinkInfo;

import app.callerex.GnssRemoteConfig;
import app.core.ServiceRegistry;
import app.listener.ListenerRegistry;
import app.util.LocationUtils;

import org.json.JSONObject;

public class LinkReporter {
    /**
     * Created lazily with double-checked locking on lock; volatile makes the published instance
     * visible to other threads.
     */
    public static volatile LinkReporter instance;
    public long baseTime;
    public String sessionId;
    public long requestId;
    public long linkType;
    public int timeoutMs = 6000;
    public static Object lock = new Object();

    public static LinkReporter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LinkReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Builds sdkRequestInfo with request type 0, the current clock as request id, the link type
     * and extra. It nests that as a string under Links and reports it as CT3, and requestId and
     * linkType keep the latest values. Exceptions are swallowed, and nothing is sent when no
     * listener is registered.
     */
    public final void sendLinkReport(int endType, int extra) {
        if (ListenerRegistry.getListener() == null) return;
        try {
            JSONObject reqInfo = new JSONObject();
            reqInfo.put("requestType", 0);
            requestId = ServiceRegistry.getClock().now();
            reqInfo.put("requestID", String.valueOf(requestId));
            linkType = endType;
            reqInfo.put("linkType", endType);
            reqInfo.put("ext", String.valueOf(extra));

            JSONObject outer = new JSONObject();
            outer.put("sdkRequestInfo", reqInfo);
            JSONObject payload = new JSONObject();
            payload.put("Links", outer.toString());
            ListenerRegistry.getListener().report("CT3", -1L, -1L, payload);
        } catch (Exception e) {
        }
    }

    // Reports when the link is close to or past its timeout; returns false once it has expired.
    public boolean checkTimeout(long currentTime) {
        // With the 6000 ms timeout and baseTime 10000, time 15500 reports and returns true, and
        // time 16500 reports and returns false.
        long elapsed = currentTime - baseTime;
        if (elapsed > timeoutMs) {
            sendLinkReport(-1, GnssRemoteConfig.slinkDistance);
            return false;
        } else if (elapsed > timeoutMs - 1000) {
            sendLinkReport(-1, GnssRemoteConfig.slinkDistance);
            return true;
        }
        return true;
    }

    public long getDeadline() {
        return baseTime + timeoutMs;
    }

    public LinkInfo getLinkInfo() {
        return null;
    }

    public String getSessionId() {
        // Ids that LocationUtils.isEmpty reports as empty come back as "".
        return LocationUtils.isEmpty(sessionId) ? "" : sessionId;
    }
}
