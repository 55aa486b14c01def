package unnamed

import kotlin.reflect.KProperty

/**
 * A simple observed value holder with an [afterChange] hook that can be overridden.
 */
abstract class ObservedValue<V> {
    @JvmField
    var value: V? = null

    fun getValue(property: KProperty<*>, thisRef: Any?): Any? = value

    fun setValue(property: KProperty<*>, value: Any?) {
        // The hook runs before assignment, so value still holds the previous value while it
        // executes.
        afterChange(property)
        @Suppress("UNCHECKED_CAST")
        this.value = value as V
    }

    /**
     * Hook invoked on each assignment, before the new value is stored.
     *
     * @param property the property being changed.
     */
    open fun afterChange(property: KProperty<*>) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
