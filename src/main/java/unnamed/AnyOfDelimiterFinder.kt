/*
 * Returns the position of the first delimiter char at or after index, paired with length 1, or
 * null when none is found.
 */
package unnamed

private class AnyOfDelimiterFinder(
    private val delimiters: CharArray
) : (CharSequence, Int) -> Pair<Int, Int>? {
    override operator fun invoke(input: CharSequence, index: Int): Pair<Int, Int>? {
        val index = input.indexOfAny(delimiters, index, ignoreCase = false)
        return if (index < 0) null else index to 1
    }
}
