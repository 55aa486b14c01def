package unnamed

/**
 * Represents a key that combines another key with an index.
 */
class IndexedKey(
    val key: KeyNode,
    val index: Int
) : KeyNode(6) {
    // Compares two IndexedKey objects. 
    // Two IndexedKeys are considered equal if their 'key' and 'index' are the same.
    override fun equals(other: Any?): Boolean {
        // Check if the 'other' is an IndexedKey and has the same key and index.
        return if (other is IndexedKey) {
            other.key == key && other.index == index
        } else {
            false
        }
    }

    // Generates a hash code for this IndexedKey, based on 'key' and 'index'.
    override fun hashCode(): Int {
        // Index is scaled by 31 so keys differing only by index usually hash apart. Uses the same
        // two fields as equals.
        return key.hashCode() + index * 31
    }
}
