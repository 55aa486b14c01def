/*
 * Lists three variance kinds, with no data or behaviour attached.
 */
package unnamed

enum class Variance {
    INVARIANT, IN, OUT
}
