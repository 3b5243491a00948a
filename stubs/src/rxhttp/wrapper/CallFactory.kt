// Stand-in for RxHttp's rxhttp.wrapper.CallFactory (liujingxing/RxHttp, not served here): what
// makes the OkHttp call of a request.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
