/*
 * Single-method callback that hands one result of type T back.
 */
package unnamed

interface ResultCallback<T> {
    fun onResult(result: T)
}
