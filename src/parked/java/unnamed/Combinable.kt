/*
 * Base for self-typed items that build a record and combine with others.
 */
package unnamed

abstract class Combinable<T : Combinable<T>> {
    abstract fun build(): ItemRecord<out T>

    abstract fun appendTo(item: Combinable<*>): CombineResult

    abstract fun prependTo(item: Combinable<*>): CombineResult
}
