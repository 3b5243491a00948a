/*
 * A plain mutable holder of the values a location request carries. Its fields start as null, or
 * false for the two flags, until a caller sets them.
 */
package location.scheduler;

/**
 * The product and device values that a network location request carries.
 */
public class RequestConfig {
    public String productName;
    public String productVersion;
    public String channel;
    public String deviceId;
    public String packageName;
    public String userId;
    public boolean debug;
    public boolean uploadEnabled;
}
