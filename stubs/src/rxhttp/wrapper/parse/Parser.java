// Stand-in for RxHttp's rxhttp.wrapper.parse.Parser (liujingxing/RxHttp, not served here): turns
// an OkHttp response into the value a request is awaited for.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
