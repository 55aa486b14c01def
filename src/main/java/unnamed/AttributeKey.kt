/*
 * Wraps a non-empty name as a typed key; equality and hashing use only the exact runtime class and
 * the name, so keys that differ only in T are equal.
 */
package unnamed

/**
 * Represents a typed attribute key.
 */
public class AttributeKey<T>(public val name: String) {
    init {
        check(name.isNotEmpty()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as AttributeKey<*>

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "AttributeKey: $name"
    }
}
