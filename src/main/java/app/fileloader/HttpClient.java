package app.fileloader;

public interface HttpClient {
    void submit(HttpRequest request);

    HttpResponse search(HttpRequest request);

    void searchAsync(HttpRequest request, HttpClient.Callback callback);

    HttpResponse locate(HttpRequest request);

    void locateAsync(HttpRequest request, HttpClient.Callback callback);

    /**
     * Receives the response together with the request that produced it.
     */
    interface Callback {
        void onResponse(HttpResponse result, HttpRequest context);
    }
}
