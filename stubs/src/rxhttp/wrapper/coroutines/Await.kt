// Stand-in for RxHttp's rxhttp.wrapper.coroutines.Await (liujingxing/RxHttp, not served here): a
// request that is sent and parsed when awaited.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
