/*
 * A read-only set whose add and condition operations each return a TagSource.
 */
package unnamed

interface TaggedSet<out E : Any> : Set<E>, ElementCollection {

    fun addElement(element: @UnsafeVariance E): TagSource

    fun applyCondition(condition: ElementOperations.Condition): TagSource
}
