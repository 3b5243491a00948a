/*
 * Response object returned in place of a network call when the gateway holds a request back,
 * carrying which rule blocked it and how long to wait.
 */
package app.gateway;

import app.fileloader.HttpResponse;

import java.util.HashMap;

public class LimitResult extends HttpResponse {
    public static final int RESULT_CODE_BUCKET = 1; // 处于有效时间段之外
    public static final int RESULT_CODE_INTERVAL = 2; // 处于调用间隔之内
    public int resultType;
    /**
     * Milliseconds to wait; LocalGateway caps it at the strategy's remaining lifetime.
     */
    public long waitMillis;

    public LimitResult(int resultType) {
        this.resultType = resultType;
        this.statusCode = -1;
        this.retryCount = -1;
        this.headers = new HashMap<>();
    }
}
