/*
 * Carries one offline request: a type byte plus wifi and cell lists given to the constructor, with
 * headers, body and flag left unset by it. toString prints body bytes as values and leaves out
 * flag.
 */
package offline;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfflineRequest {

    public byte type;
    public List<Long> wifiList;
    public List<String> cellList;
    public HashMap<String, String> headers;
    public byte[] body;
    public int flag;

    public OfflineRequest(byte type, List<Long> wifiList, List<String> cellList) {
        this.type = type;
        this.wifiList = wifiList;
        this.cellList = cellList;
    }

    @Override
    public String toString() {
        return "OfflineRequest{" +
                "mType=" + type +
                ", mWifiList=" + wifiList +
                ", mCellList=" + cellList +
                ", mHeaders=" + headers +
                ", mBody=" + Arrays.toString(body) +
                '}';
    }
}
