/*
 * Wraps a ComposeComposition; equality and hash code both follow the wrapped value, so equal refs
 * hash alike.
 */
package unnamed

class CompositionRefImpl(
    @JvmField val value: ComposeComposition,
) : CompositionRef {
    override fun equals(other: Any?): Boolean {
        return other is CompositionRefImpl && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode() * 31
    }
}
