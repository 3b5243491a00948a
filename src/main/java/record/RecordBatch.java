/*
 * Groups ScanRecord2 entries by Long key together with one network location, two counters and two
 * text builders. toString prints size, detailText, total, summaryText, latitude, longitude and the
 * map, joined by @.
 */
package record;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.HashMap;

public class RecordBatch {

    /**
     * Printed by toString in HashMap iteration order, which is unspecified.
     */
    public HashMap<Long, ScanRecord2> records = new HashMap<>();

    public AmapLocationNetwork network;

    public int size = 0;

    public int total = 0;

    public StringBuilder summaryText = new StringBuilder();

    public StringBuilder detailText = new StringBuilder();

    @Override
    public String toString() {
        return new StringBuilder()
            .append("{")
            .append(size).append("@")
            .append((Object) detailText).append("@")
            .append(total).append("@")
            .append((Object) summaryText).append("@")
            .append(network != null ? network.getLatitude() : 0.0).append("@")
            .append(network != null ? network.getLongitude() : 0.0).append("@")
            .append(records.toString())
            .append('}')
            .toString();
    }
}
