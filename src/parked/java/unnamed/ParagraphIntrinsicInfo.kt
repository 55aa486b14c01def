/*
 * Pairs an eb value with start and end indices, and equality, hashing and the string form all use
 * those same three fields.
 */
package unnamed

internal class ParagraphIntrinsicInfo(
    val intrinsics: eb,
    val startIndex: Int,
    val endIndex: Int
) {
    override fun equals(other: Any?): Boolean = when (other) {
        is ParagraphIntrinsicInfo ->
            intrinsics == other.intrinsics &&
                startIndex == other.startIndex &&
                endIndex == other.endIndex
        else -> false
    }

    override fun hashCode(): Int {
        var result = intrinsics.hashCode()
        // Each field is folded in as 31 times the running result plus its hash, so objects that
        // are equal always hash alike.
        result = 31 * result + startIndex.hashCode()
        result = 31 * result + endIndex.hashCode()
        return result
    }

    override fun toString(): String =
        "ParagraphIntrinsicInfo(intrinsics=$intrinsics, startIndex=$startIndex, endIndex=$endIndex)"
}
