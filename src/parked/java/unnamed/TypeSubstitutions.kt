/*
 * Maps each `from.w()` entry to the `to.w()` entry at the same position; zip drops any extra
 * entries from the longer list.
 */
package unnamed

fun buildSubstitution(
    from: XU,
    to: XU,
): ed3 {
    from.w().size
    to.w().size
    return fd3.b(from.w().map { it.n() }
        .zip(to.w().map { it.u().o() }).toMap())
}
