package unnamed

/**
 * A map from typed [Key]s to their values.
 */
public abstract class TypedMap {

    /**
     * Retrieve the value based on a given [key].
     */
    public abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * Get all entries associated with the map.
     */
    public abstract fun getEntries(): Map<Key<*>, Any>

    /**
     * Key used to retrieve values from the [TypedMap].
     */
    public class Key<T : Any>(public val name: String) {

        // Keys compare by name only, so two keys with the same name but different type arguments
        // are equal and address the same entry.
        override fun equals(other: Any?): Boolean {
            return other is Key<*> && other.name == this.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return name
        }
    }

    public class Entry<T>
}
