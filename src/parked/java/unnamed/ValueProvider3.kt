package unnamed

/**
 * indexOf is the single abstract method, so a lambda can implement this interface.
 */
fun interface ValueProvider3 {
    public fun indexOf(order: ParcelOrder): Int

    /**
     * The default value; `null` unless overridden.
     */
    public val defaultValue: Any?
        get() = null
}
