/*
 * Combines two values into one key that equals another only when both sides are equal; an enum
 * side hashes by its ordinal.
 */
package unnamed

class JoinedKey(
    val left: Any?,
    val right: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        return left == other.left && right == other.right
    }

    override fun hashCode(): Int {
        val hashLeft = if (left is Enum<*>) left.ordinal else left.hashCode()
        val hashRight = if (right is Enum<*>) right.ordinal else right.hashCode()
        // For example, enum ordinals 2 and 3 give 2 * 31 + 3 = 65; a null side counts as 0.
        return hashLeft * 31 + hashRight
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
