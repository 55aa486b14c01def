/*
 * Receiver-bound property that can also be written through setValue or its setter.
 */
package unnamed

interface MutableProperty<T, V> : PropertyWithReceiver<T, V>, WritableProperty<V> {
    fun setValue(thisRef: T, value: V)

    val setter: Setter<T, V>

    interface Setter<T, V> : WritableProperty.Setter<V>, Function2<T, V, Unit>
}
