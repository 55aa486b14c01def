/*
 * Base for a list of longs. Equality, hashing and printing use only the first size slots of
 * elements; with size 0 they never read the lateinit array.
 */
package unnamed

abstract class LongArrayList {
    lateinit var elements: LongArray

    @JvmField
    var size: Int = 0

    final override fun equals(other: Any?) =
        other is LongArrayList &&
                other.size == size &&
                (0..<size).all { elements[it] == other.elements[it] }

    /**
     * Because this is a plain sum, reordering the same values gives the same hash.
     */
    final override fun hashCode() =
        (0..<size).sumOf { elements[it].hashCode() * 31 }

    final override fun toString() =
        (0..<size).joinToString(", ", "[", "]") { elements[it].toString() }
}
