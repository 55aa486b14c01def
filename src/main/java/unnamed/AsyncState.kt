/*
 * Contract for a state that exposes loading, error and data values.
 */
package unnamed

interface AsyncState<T> {
    fun getLoading(): Any?

    fun getError(): Any?

    fun getData(): Any?
}
