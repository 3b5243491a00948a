/*
 * Implements IodLocationFilter with no-op hooks: prepare, release and update do nothing, and both
 * cache lookups return null, so any caller always sees a cache miss.
 */
package app.fileloader;

public class EmptyFileLoaderListener implements IodLocationFilter {
    @Override
    public void onPrepare(HttpRequest httpRequest, Callback callback) {
    }

    @Override
    public void onRelease(HttpRequest httpRequest) {
    }

    @Override
    public HttpResponse getCachedResponse(HttpRequest httpRequest) {
        return null;
    }

    @Override
    public void onUpdate(HttpRequest httpRequest, Callback callback) {
    }

    @Override
    public HttpResponse getFromCache(HttpRequest httpRequest) {
        return null;
    }
}
