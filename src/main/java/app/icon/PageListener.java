package app.icon;

/**
 * The listener for page changes.
 */
public interface PageListener {

    /**
     * on a page added
     */
    void onPageAdded(int position);

    /**
     * on a page removed
     */
    void onPageRemoved(int position);
}
