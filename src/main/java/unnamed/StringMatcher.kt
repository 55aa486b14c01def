/*
 * Single-method predicate that decides whether a feature string matches, so a lambda can implement
 * it.
 */
package unnamed

fun interface StringMatcher {
    fun matches(feature: String): Boolean
}
