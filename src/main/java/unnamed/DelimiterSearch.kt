/*
 * Finds the earliest position where any of several delimiters starts, returning that index with
 * the matched delimiter's length, and exposes this as a two-argument function.
 */
package unnamed

private class DelimiterSearch(val delimiters: List<String>) :
  Function2<CharSequence, Int, Pair<Int, Int>?> {
  fun findAnyOf(receiver: CharSequence, startIndex: Int): Pair<Int, Int>? {
    // A negative start index is treated as zero.
    val start = if (startIndex < 0) 0 else startIndex
    if (delimiters.size == 1) {
      val delimiter = delimiters.single()
      val index = receiver.indexOf(delimiter, start, false)
      return if (index >= 0) index to delimiter.length else null
    }
    // Index by index, the first listed delimiter that matches wins, so "ab" must come before "a"
    // to be found at the same index; matching is case-sensitive.
    for (index in start..receiver.length) {
      delimiters
        .firstOrNull { delimiter ->
          delimiter.regionMatches(0, receiver, index, delimiter.length, false)
        }
        ?.let {
          return index to it.length
        }
    }
    return null
  }

  override fun invoke(p1: CharSequence, p2: Int): Pair<Int, Int>? {
    return findAnyOf(p1, p2)
  }
}
