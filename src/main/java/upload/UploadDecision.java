/*
 * Immutable upload outcome; UploadController treats type 1 as success, type 0 as failure, and type
 * -1 as a limit whose delayMillis delays the next check.
 */
package upload;

public class UploadDecision {
    public static final UploadDecision PROCEED = new UploadDecision(1, 0, 0);
    public static final UploadDecision WAIT = new UploadDecision(0, 0, 0);
    public final int type;
    public final long delayMillis;
    public final long sizeLimit;

    public UploadDecision(int type, long delayMillis, long sizeLimit) {
        this.type = type;
        this.delayMillis = delayMillis;
        this.sizeLimit = sizeLimit;
    }
}
