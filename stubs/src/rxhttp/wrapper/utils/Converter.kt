// Stand-in for RxHttp's rxhttp.wrapper.utils converters, GsonUtil and javaTypeOf
// (liujingxing/RxHttp, not served here): read an OkHttp response body as a type with Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object GsonUtil {
    // A String target takes any JSON value: a string as it is, an object or array as its JSON text.
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(String::class.java, JsonDeserializer { json, _, _ ->
            if (json.isJsonPrimitive) json.asString else json.toString()
        }).create()
    }

    @JvmStatic
    fun buildGson(): Gson = gson
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType

/** The body as [type]; a failed HTTP status or an empty body throws. */
@Suppress("UNCHECKED_CAST")
fun <R> Response.convert(type: Type): R {
    val text = use {
        // A failed HTTP status throws a plain IOException in this stub, while the library throws
        // its HttpStatusCodeException.
        if (!isSuccessful) throw IOException("HTTP $code $message: ${request.url}")
        body?.string() ?: throw IOException("empty body: ${request.url}")
    }
    if (type == String::class.java) return text as R
    return GsonUtil.buildGson().fromJson<R>(text, type) ?: throw IOException("no value in the body of ${request.url}")
}

/** The body as rawType<types...>, e.g. an envelope class around the wanted data type (int as Integer). */
fun <R> Response.convertTo(rawType: KClass<*>, vararg types: Type): R =
    convert(TypeToken.getParameterized(rawType.java, *types.map { (it as? Class<*>)?.kotlin?.javaObjectType ?: it }.toTypedArray()).type)
