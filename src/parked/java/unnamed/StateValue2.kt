package unnamed

/**
 * A value source that can be read with [get] or by invoking it directly.
 */
interface StateValue2<T> : ConvertibleState<T>, () -> T {
    interface StateValueRef<T> : ConvertibleState.Editable<T>, () -> T

    /**
     * Gives an editable reference that can also be read by invoking it.
     */
    fun getEditable(): StateValueRef<T>

    fun get(): T
}
