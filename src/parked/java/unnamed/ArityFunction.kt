/*
 * Adds an integer arity property to Marker3.
 */
package unnamed

interface ArityFunction<out R>: Marker3<R> {
    val arity: Int
}
