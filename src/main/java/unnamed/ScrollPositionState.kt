package unnamed

/**
 * Navigation state of a user list, holding its vertical scroll position.
 */
data class ScrollPositionState(
    val scrollPositionY: Int
) {
    /**
     * Printed under the name UserListNavigationState.
     */
    override fun toString(): String = "UserListNavigationState(scrollPositionY=$scrollPositionY)"
}
