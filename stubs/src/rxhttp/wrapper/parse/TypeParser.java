// Stand-in for RxHttp's rxhttp.wrapper.parse.TypeParser (liujingxing/RxHttp, not served here): a
// parser that knows the type it produces; subclasses read it from `types`.
package rxhttp.wrapper.parse;

import java.lang.reflect.Type;

public abstract class TypeParser<T> implements Parser<T> {
    protected final Type[] types;

    public TypeParser(Type type) {
        types = new Type[]{type};
    }
}
