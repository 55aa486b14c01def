/*
 * Declares a contract that yields a set of strings on initialization.
 */
package unnamed

interface StringSetProvider {
    fun initialize(): Set<String>
}
