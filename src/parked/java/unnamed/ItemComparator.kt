/*
 * Single-method interface deciding whether two StatefulScope values match, so a lambda can
 * implement it.
 */
package unnamed

fun interface ItemComparator {
    fun matches(
        a: StatefulScope,
        b: StatefulScope
    ): Boolean
}
