// Stand-in for RxHttp's rxhttp.RxHttpPlugins (liujingxing/RxHttp, not served here): the global
// OkHttpClient, the base URL for relative paths, the hook that adds common fields to each request,
// and the app's envelope parser, which toAwaitResponse<T>() and the plain toAwait<T>() calls read
// the answer with.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.lang.reflect.Type

object RxHttpPlugins {
    private var client: OkHttpClient? = null
    private var domain: () -> String = { "" }
    private var onParamAssembly: ((Param) -> Unit)? = null
    private var responseParser: (Type) -> Parser<*> = { SimpleParser<Any>(it) }

    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins = apply { client = okHttpClient }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client ?: OkHttpClient().also { client = it }

    /** Taken for the app's setup call; this stand-in writes no request log. */
    fun setDebug(debug: Boolean, segmentPrint: Boolean = false, indentSpaces: Int = -1): RxHttpPlugins = this

    /** Relative paths are resolved against the value [baseUrl] gives when each request is built. */
    fun setDefaultDomain(baseUrl: () -> String): RxHttpPlugins = apply { domain = baseUrl }

    fun setOnParamAssembly(callback: (Param) -> Unit): RxHttpPlugins = apply { onParamAssembly = callback }

    /**
     * The parser (the app's envelope parser) that toAwaitResponse<T>() and the like, and also
     * toAwait<T>()/toClass/toList/await<T>(), read the answer with. Until one is set, the whole
     * body is read as T.
     */
    fun setResponseParser(factory: (Type) -> Parser<*>): RxHttpPlugins = apply { responseParser = factory }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> responseParser(type: Type): Parser<T> = responseParser.invoke(type) as Parser<T>

    @JvmStatic
    fun onParamAssembly(param: Param) { onParamAssembly?.invoke(param) }

    @JvmStatic
    fun getDomain(): String = domain()

    /** Results are not encoded here, so decoding hands the text back as it came. */
    @JvmStatic
    fun onResultDecoder(result: String): String = result
}
