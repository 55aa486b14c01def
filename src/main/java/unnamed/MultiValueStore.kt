/*
 * Declares a store mapping each name to a list of string values.
 */
package unnamed

interface MultiValueStore {
    fun put(name: String, values: Iterable<String>)

    fun get(name: String): List<String>?

    fun entries(): Set<Map.Entry<String, List<String>>>

    fun names(): Set<String>
}
