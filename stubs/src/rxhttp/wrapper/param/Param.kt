// Stand-in for RxHttp's rxhttp.wrapper.param.Param and Method (liujingxing/RxHttp, not served
// here): the parts of one request (url, method, headers, parameters, files), turned into an
// OkHttp Request: GET parameters go to the query, a form to a url-encoded body (multipart once
// files are added), JSON to one JSON object (objects and lists nest).
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.utils.GsonUtil
import java.io.File
import java.net.URLConnection

/**
 * Only GET and POST exist in this stub, while the library's Method also has HEAD, PUT, PATCH and
 * DELETE.
 */
enum class Method {
    GET, POST;

    fun isGet() = this == GET
    fun isPost() = this == POST
}

enum class BodyType { QUERY, FORM, JSON }

class Param(var url: String, val method: Method, val bodyType: BodyType) {
    private val headers = Headers.Builder()
    private val params = ArrayList<Pair<String, Any?>>()
    private val files = ArrayList<Pair<String, File>>()
    var isMultipart = false
    private var assembled = false

    fun add(key: String, value: Any?): Param = apply { params.add(key to value) }

    fun addHeader(key: String, value: String): Param = apply { headers.add(key, value) }

    fun addFile(key: String, file: File): Param = apply { files.add(key to file); isMultipart = true }

    /** The absolute url: a path without a scheme is resolved against the default domain. */
    fun getHttpUrl(): String {
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        return RxHttpPlugins.getDomain().trimEnd('/') + "/" + url.trimStart('/')
    }

    fun buildRequest(): Request {
        if (!assembled) RxHttpPlugins.onParamAssembly(this)
        assembled = true
        val builder = Request.Builder().headers(headers.build())
        if (bodyType == BodyType.QUERY) {
            val httpUrl = getHttpUrl().toHttpUrl().newBuilder()
            params.forEach { (k, v) -> if (v != null) httpUrl.addQueryParameter(k, v.toString()) }
            return builder.url(httpUrl.build()).method(method.name, null).build()
        }
        return builder.url(getHttpUrl()).method(method.name, buildBody()).build()
    }

    private fun buildBody(): RequestBody = when {
        bodyType == BodyType.JSON -> {
            val map = LinkedHashMap<String, Any?>()
            params.forEach { (k, v) -> map[k] = v }
            GsonUtil.buildGson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())
        }
        isMultipart -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            params.forEach { (k, v) -> if (v != null) addFormDataPart(k, v.toString()) }
            files.forEach { (k, f) ->
                val type = (URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream").toMediaType()
                addFormDataPart(k, f.name, f.asRequestBody(type))
            }
        }.build()
        else -> FormBody.Builder().apply {
            params.forEach { (k, v) -> if (v != null) add(k, v.toString()) }
        }.build()
    }
}
