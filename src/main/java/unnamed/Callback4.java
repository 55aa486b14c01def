/*
 * Single-method callback that receives one value of type T and returns nothing.
 */
package unnamed;

public interface Callback4<T> {
    void accept(T value);
}
