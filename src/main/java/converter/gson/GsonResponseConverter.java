/*
 * Converts OkHttp response bodies into Java objects, and Java objects into JSON request bodies,
 * using one shared Gson instance. The static factories all lead to createWith, which rejects a
 * null Gson; the public constructor stores whatever it is given. Reading takes the whole body as
 * text and closes the body. It can pass the text through the RxHttpPlugins result decoder, and it
 * returns the text unchanged when String is asked for. Writing serializes through a Gson
 * JsonWriter into an okio Buffer and wraps the bytes with the stored media type.
 */
package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import com.google.gson.reflect.TypeToken;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.utils.GsonUtil;

import com.google.gson.stream.JsonWriter;

import converter.JsonConverter;

public class GsonResponseConverter implements JsonConverter {

    public final Gson gson;
    public final MediaType mediaType;

    /**
     * GsonUtil.buildGson() supplies the Gson instance, and the media type is MEDIA_TYPE_JSON.
     */
    public static GsonResponseConverter createDefault() {
        return create(GsonUtil.buildGson());
    }

    public static GsonResponseConverter create(Gson gson) {
        return createWith(gson, MEDIA_TYPE_JSON);
    }

    /**
     * Only gson is checked for null; mediaType is stored as given and later handed to
     * RequestBody.create.
     */
    public static GsonResponseConverter createWith(Gson gson, MediaType mediaType) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonResponseConverter(gson, mediaType);
    }

    public GsonResponseConverter(Gson gson, MediaType mediaType) {
        this.gson = gson;
        this.mediaType = mediaType;
    }

    @Override
    public <T> T fromResponseBody(ResponseBody body, Type type, boolean decode) throws IOException {
        try {
            // The finally block closes the body on every path, including when decoding or parsing
            // throws.
            String result = body.string();
            if (decode) {//对结果进行解码
                result = RxHttpPlugins.onResultDecoder(result);
            }
            if (type == String.class) {
                return (T) result;
            }
            // An empty body or a literal null JSON body makes fromJson return null, which becomes
            // an IllegalStateException here.
            T t = gson.fromJson(result, type);
            if (t == null) {
                throw new IllegalStateException("GsonConverter Could not deserialize body as " + type);
            }
            return t;
        } finally {
            body.close();
        }
    }

    @Override
    public <T> RequestBody toRequestBody(T value) throws IOException {
        // The adapter is looked up from the runtime class of value, so a subclass is written with
        // its own fields and generic arguments are not known.
        TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(value.getClass()));
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the UTF-8 writer into the buffer before the buffer's
        // bytes are read out.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
