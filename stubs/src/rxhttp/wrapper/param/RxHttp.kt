// Stand-in for the class that rxhttp-compiler generates for an RxHttp app
// (rxhttp.wrapper.param.RxHttp, liujingxing/RxHttp, not served here), with the extensions it
// generates for the app's parser registered under the name "Response" (and the "Success" and
// "FlexBean" names the code also calls): they read the {code,msg,success,data} envelope through
// the parser that RxHttpPlugins.setResponseParser installs.
package rxhttp.wrapper.param

import okhttp3.Call
import rxhttp.RxHttpPlugins
import rxhttp.toAwait
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf
import java.io.File

open class RxHttp(val param: Param) : CallFactory {

    fun add(key: String, value: Any?, isAdd: Boolean = true): RxHttp = apply { if (isAdd) param.add(key, value) }

    fun addFile(key: String, file: File): RxHttp = apply { param.addFile(key, file) }

    /** Sends the form as multipart/form-data even before a file is added. */
    fun setMultiForm(): RxHttp = apply { param.isMultipart = true }

    override fun newCall(): Call = RxHttpPlugins.getOkHttpClient().newCall(param.buildRequest())

    /**
     * Only get, postForm and postJson are built here, while the generated class also has the put,
     * patch, delete and head variants.
     */
    companion object {
        @JvmStatic
        fun get(url: String, vararg formatArgs: Any?) = RxHttp(Param(format(url, formatArgs), Method.GET, BodyType.QUERY))

        @JvmStatic
        fun postForm(url: String, vararg formatArgs: Any?) = RxHttp(Param(format(url, formatArgs), Method.POST, BodyType.FORM))

        @JvmStatic
        fun postJson(url: String, vararg formatArgs: Any?) = RxHttp(Param(format(url, formatArgs), Method.POST, BodyType.JSON))

        private fun format(url: String, args: Array<out Any?>) = if (args.isEmpty()) url else String.format(url, *args)
    }
}

inline fun <reified T> CallFactory.toAwaitResponse(): Await<T> = toAwait(RxHttpPlugins.responseParser(javaTypeOf<T>()))

inline fun <reified T> CallFactory.toResponse(): Await<T> = toAwaitResponse()

inline fun <reified T> CallFactory.toAwaitSuccess(): Await<T> = toAwaitResponse()

inline fun <reified T> CallFactory.toAwaitFlexBean(): Await<T> = toAwaitResponse()
