// Stand-in for RxHttp's rxhttp.wrapper.parse.SimpleParser (liujingxing/RxHttp, not served here):
// reads the whole body as the wanted type (a String stays the raw text).
package rxhttp.wrapper.parse

import okhttp3.Response
import rxhttp.wrapper.utils.convert
import java.lang.reflect.Type

open class SimpleParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = response.convert(types[0])
}
