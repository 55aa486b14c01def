/*
 * Stores one float per anchor in first-insertion order; putting the same anchor again overwrites
 * its value.
 */
package unnamed

internal class FloatValueMap<T> {

    val entries = LinkedHashMap<AnchorState, Float>()

    fun put(anchor: AnchorState, value: Float) {
        entries[anchor] = value
    }
}
