package unnamed

/**
 * A map-like structure that associates a list of values with each key.
 */
interface MultiValueMap {

    /**
     * Get the value associated with the given key, if any.
     *
     * @param key The key
     * @return The value, if any.
     */
    operator fun get(key: String): String?

    /**
     * Returns the values associated with the given key, if any.
     *
     * @param key The key
     * @return The values, or `null`.
     */
    fun getValues(key: String): List<String>?

    /**
     * Returns the entries of this map.
     *
     * @return The entries.
     */
    fun entries(): Set<Map.Entry<String, List<String>>>

    /**
     * Returns `true` if the current [MultiValueMap] is empty and `false` otherwise.
     *
     * @return `true` if the current [MultiValueMap] is empty and `false` otherwise.
     */
    fun isEmpty(): Boolean

    /**
     * Invokes [body] with each key and its values.
     *
     * @param body The function to invoke with the entry key and values.
     */
    fun forEach(body: (String, List<String>) -> Unit) {
        // The default iterates entries(), so body is called once per key with that key's full list
        // of values.
        for (entry in entries()) {
            body(entry.key, entry.value)
        }
    }

    /**
     * There is no default, so each implementation decides what counts as modified.
     */
    val isModified: Boolean
}
