// Stand-in for RxHttp's rxhttp.wrapper.exception.ParseException (liujingxing/RxHttp, not served
// here): an answer that was received but reports a failure, with the server's code.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)
