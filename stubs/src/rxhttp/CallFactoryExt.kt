// Stand-in for RxHttp's coroutine extensions in package rxhttp (liujingxing/RxHttp, not served
// here): toAwait/toClass/toList/toAwaitList/toAwaitString/await, tryAwait, async, awaitResult and
// toDownloadFlow. The call runs on Dispatchers.IO; the caller resumes on its own context.
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import rxhttp.wrapper.utils.javaTypeOf
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.cancellation.CancellationException

fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { parser.onParse(it) }
    }
}

/** Read through the parser that RxHttpPlugins.setResponseParser installs (the app's envelope parser). */
inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(RxHttpPlugins.responseParser(javaTypeOf<T>()))

inline fun <reified T> CallFactory.toClass(): Await<T> = toAwait()

inline fun <reified T> CallFactory.toList(): Await<MutableList<T>> = toAwait()

inline fun <reified T> CallFactory.toAwaitList(): Await<MutableList<T>> = toAwait()

/** The raw body text, for answers that are not in the app's envelope. */
fun CallFactory.toAwaitString(): Await<String> = toAwait(SimpleParser(String::class.java))

suspend inline fun <reified T> CallFactory.await(): T = toAwait<T>().await()

/** The value, or null after [onCatch] has seen the failure. */
suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: Throwable) {
    if (e is CancellationException) throw e
    onCatch?.invoke(e)
    null
}

suspend fun <T> Deferred<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: Throwable) {
    if (e is CancellationException) throw e
    onCatch?.invoke(e)
    null
}

/** Starts the request in [scope]; its failure stays in the Deferred and does not cancel the scope. */
fun <T> Await<T>.async(scope: CoroutineScope, start: CoroutineStart = CoroutineStart.DEFAULT): Deferred<T> =
    scope.async(SupervisorJob(scope.coroutineContext[kotlinx.coroutines.Job]), start) { await() }

suspend fun <T> Await<T>.awaitResult(): Result<T> = try {
    Result.success(await())
} catch (e: Throwable) {
    if (e is CancellationException) throw e
    Result.failure(e)
}

suspend fun <T> Await<T>.awaitResult(onSuccess: (T) -> Unit): Result<T> = awaitResult().onSuccess(onSuccess)

/** Writes the body to [destPath] (appending when [append]) and emits the path once it is complete. */
fun CallFactory.toDownloadFlow(destPath: String, append: Boolean = false): DownloadFlow =
    DownloadFlow(this, destPath, append, null)

class DownloadFlow(
    private val factory: CallFactory,
    private val destPath: String,
    private val append: Boolean,
    private val progress: (suspend (Progress) -> Unit)?,
) : Flow<String> by flow({ emit(download(factory, destPath, append, progress)) }) {

    /** [block] gets each whole-percent step on the collector's own context. */
    fun onProgress(block: suspend (Progress) -> Unit) = DownloadFlow(factory, destPath, append, block)
}

private suspend fun download(
    factory: CallFactory, destPath: String, append: Boolean, progress: (suspend (Progress) -> Unit)?,
): String {
    val caller = currentCoroutineContext()[ContinuationInterceptor] ?: Dispatchers.Unconfined
    withContext(Dispatchers.IO) {
        factory.newCall().execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}: ${response.request.url}")
            val body = response.body ?: throw IOException("empty body: ${response.request.url}")
            val file = File(destPath)
            file.parentFile?.mkdirs()
            // Unlike RxHttp, which in append mode asks the server only for the missing bytes
            // through a Range header, this stub sends the request unchanged and appends the whole
            // body after the existing file.
            val offset = if (append && file.exists()) file.length() else 0L
            val total = body.contentLength().let { if (it < 0) -1L else it + offset }
            var done = offset
            var last = -1
            FileOutputStream(file, append).use { out ->
                body.byteStream().use { input ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (progress != null && percent != last) {
                            last = percent
                            withContext(caller) { progress(Progress(percent, done, total)) }
                        }
                    }
                }
            }
        }
    }
    return destPath
}
