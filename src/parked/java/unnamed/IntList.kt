/*
 * Keeps ints in a backing array whose first size slots are live; every member reads only those
 * slots, so anything past size is ignored.
 */
package unnamed

/**
 * A list of [Int]s held in the first [size] elements of [content].
 */
public abstract class IntList {
    public lateinit var content: IntArray
    @JvmField
    public var size: Int = 0

    /**
     * Checks against size rather than the array length, so slots beyond size are unreachable.
     */
    public operator fun get(index: Int): Int {
        if (index < 0 || index >= size) {
            ErrorHelper.throwIndexError("Index must be between 0 and size")
        }

        return content[index]
    }

    public fun last(): Int {
        if (size == 0) {
            ErrorHelper.throwEmptyError("IntList is empty.")
        }

        return content[size - 1]
    }

    /**
     * Two lists with equal live elements are equal even when their backing arrays differ in
     * length.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IntList || other.size != size) {
            return false
        }
        val content = content
        val otherContent = other.content
        for (index in 0..<size) {
            if (content[index] != otherContent[index]) {
                return false
            }
        }
        return true
    }

    /**
     * Sums each element times 31, so order does not change the hash: [1, 2] and [2, 1] both give
     * 93.
     */
    override fun hashCode(): Int {
        var hashCode = 0
        val size = size
        for (index in 0..<size) {
            hashCode += content[index].hashCode() * 31
        }
        return hashCode
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append('[')
        for (index in 0..<size) {
            if (index != 0) {
                builder.append(", ")
            }
            builder.append(content[index])
        }
        builder.append(']')
        return builder.toString()
    }
}
