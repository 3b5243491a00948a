package record;

import com.amap.location.support.bean.location.AmapLocationNetwork;

public class LocationStatus {

    public boolean enabled;

    public boolean mocked = false;

    public String source;

    public long timestamp;

    public long lastSeen;

    public int typeCode;

    public int level;

    public int satelliteCount;

    public int quality;

    /**
     * When null, toString prints 0.0 for both coordinates.
     */
    public AmapLocationNetwork network;

    public LocationStatus(boolean enabled, String source, long timestamp, int typeCode, int level, int satelliteCount, int quality) {
        this.enabled = enabled;
        this.source = source;
        this.timestamp = timestamp;
        this.typeCode = typeCode;
        this.level = level;
        this.satelliteCount = satelliteCount;
        this.quality = quality;
    }

    @Override
    public String toString() {
        return new StringBuilder()
            .append("{")
            .append(enabled).append("@")
            .append(source).append("@")
            .append(typeCode).append("@")
            .append(level).append("@")
            .append(quality).append("@")
            .append(mocked).append("@")
            .append(lastSeen).append("@")
            .append(network != null ? network.getLatitude() : 0.0).append("@")
            .append(network != null ? network.getLongitude() : 0.0)
            .append('}')
            .toString();
    }
}
