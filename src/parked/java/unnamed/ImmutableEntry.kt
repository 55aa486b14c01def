/*
 * A map entry fixed at construction: setValue always throws, while equality, hashing and text
 * follow the Map.Entry contract, so it equals any entry with an equal key and value.
 */
package unnamed

open class ImmutableEntry<K, V>(
    final override val key: K,
    override val value: V,
) : MutableMap.MutableEntry<K, V>, ReadOnlyCollectionMarker {
    final override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> &&
            other.key == key &&
            other.value == value
    }

    /**
     * A null key or value hashes as 0, so (null, null) gives 0.
     */
    final override fun hashCode() = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun setValue(newValue: V): V = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    final override fun toString(): String = "$key=$value"
}
