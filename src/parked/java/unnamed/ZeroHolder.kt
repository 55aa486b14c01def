/*
 * Holds one shared default IndexHolder built with index 0.
 */
package unnamed

internal object ZeroHolder {
    const val DEFAULT_INDEX = 0

    val DEFAULT = IndexHolder<Any?>(DEFAULT_INDEX)
}
