/*
 * Indexed, iterable item source whose items can also be rendered into a Combinable target.
 */
package unnamed

abstract class ItemList<T> : Iterable<T> {
    abstract fun getSize(): Int

    abstract fun get(index: Int): T

    abstract fun renderItem(index: Int, target: Combinable)

    abstract override fun iterator(): Iterator<T>
}
