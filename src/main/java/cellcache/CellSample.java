/*
 * Common view of a cell or Wi-Fi reading: cache key, signal value and timestamp.
 */
package cellcache;

public interface CellSample {

    long getKey();

    int getSignal();

    long getTimestamp();
}
