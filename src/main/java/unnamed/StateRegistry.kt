package unnamed

/**
 * Saves and restores values registered under string keys.
 */
interface StateRegistry {

    /**
     * Returns true if the given value can be saved as-is.
     */
    fun canBeSaved(value: Any): Boolean

    /**
     * Registers a [provider] with the passed [key]. The returned [Unregister]
     * removes the provider again.
     */
    fun registerProvider(key: String, provider: () -> Any?): Unregister

    /**
     * Asks every registered provider for its value and returns them all together in a map.
     */
    fun performSave(): Map<String, List<Any?>>

    /**
     * Returns a value previously saved with the same [key].
     */
    fun consumeRestored(key: String): Any?

    /**
     * Result of [registerProvider].
     */
    interface Unregister {
        /**
         * Unregisters a previously-registered state provider.
         */
        fun unregister()
    }
}
