/*
 * Callback that reports progress as a stage number plus current and total counts.
 */
package converter;

public interface ProgressListener {

    void onProgress(int stage, long current, long total);
}
