/*
 * Lists the origin kinds: unspecified, relative to an Anchor, or fixed.
 */
package unnamed

sealed class Origin {
    object UnspecifiedOrigin : Origin()
    class RelativeOrigin(val relativeTo: Anchor) : Origin()
    class FixedOrigin : Origin()
}
