package unnamed

/**
 * Sets the overlay's visible flag to false on the given [ScreenHost].
 */
object DismissFlagLambda : (ScreenHost) -> Unit {
    /**
     * Only the visible flag changes, so calling this twice has the same effect as calling it once.
     */
    override fun invoke(screen: ScreenHost) {
        screen.overlay.visible = false
    }
}
