/*
 * Holds a storefront's vertical scroll position and offset, both defaulting to zero.
 */
package unnamed

data class StorefrontNavigationState(
    val scrollPositionY: Int = 0,
    val scrollOffsetY: Int = 0,
)
