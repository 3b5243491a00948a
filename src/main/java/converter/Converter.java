/*
 * Declares a two-way mapping between objects and OkHttp request and response bodies; decoding
 * takes a target Type and a flag named sse.
 */
package converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Converter {

    <T> RequestBody toRequestBody(T object) throws IOException;

    <T> T fromResponseBody(ResponseBody body, Type type, boolean sse) throws IOException;
}
