package record;

public class ScanRecord2 {

    public int code;

    public int count;

    public boolean flag;

    public int level;

    public int mode;

    public float ratio;

    public long startTime;

    public long endTime;

    public long stamp;

    public boolean valid;

    @Override
    public String toString() {
        // Order is endTime before startTime, which differs from declaration order; parsers of this
        // text rely on it.
        return new StringBuilder()
            .append("{")
            .append(endTime).append("@")
            .append(startTime).append("@")
            .append(count).append("@")
            .append(ratio).append("@")
            .append(flag).append("@")
            .append(level).append("@")
            .append(code).append("@")
            .append(mode).append("@")
            .append(valid).append("@")
            .append(stamp)
            .append('}')
            .toString();
    }
}
