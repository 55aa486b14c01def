package unnamed

/**
 * Supplies a value of type [T].
 */
fun interface ValueSupplier<T> {
    /**
     * A single abstract method lets a Kotlin lambda be passed as a supplier.
     */
    fun get(): T
}
