package batch;

/**
 * An item that goes into an upload batch.
 */
public interface BatchItem {
}
