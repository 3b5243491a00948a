/*
 * Generic single-method callback that receives one value of type T and returns nothing.
 */
package converter;

public interface ValueConsumer<T> {

    void accept(T value);
}
