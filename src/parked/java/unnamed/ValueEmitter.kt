/*
 * Adds tag-keyed emission and a listener factory on top of a value provider and a mutable holder.
 */
package unnamed

import kotlin.jvm.functions.Function2

interface ValueEmitter<T, V> : ValueProvider<T, V>, MutableValueHolder<V> {

    fun createListener(): ValueListener<T, V>

    fun emit(tag: T, value: V)


    interface ValueListener<T, V> : MutableValueHolder.Listener<V>, Function2<T, V, Unit>
}
