/*
 * Declares a callback that takes one value of type T and returns nothing.
 */
package unnamed;

public interface EventConsumer<T> {
    void accept(T t);
}
