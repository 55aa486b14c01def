package unnamed

/**
 * Holds a value of type [T] that can be read, replaced and cleared.
 */
interface Store2<T> {
    /**
     * The current value.
     */
    var value: T

    /**
     * Clears the held value; what value reads afterwards is left to implementations.
     */
    fun clear()

    /**
     * Wraps a possibly null [data] value.
     */
    data class State<T>(val data: T?)
}
