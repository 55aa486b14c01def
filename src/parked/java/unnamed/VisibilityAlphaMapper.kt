package unnamed

/**
 * Maps a [VisibilityState] to an alpha value: opaque while visible, transparent before entering
 * or after exiting when the corresponding transition defines a fade.
 */
class VisibilityAlphaMapper(
    val visibilityState: VisibleStateHolder,
    val transitionHolder: TransitionHolder
) : (VisibilityState) -> Float {
    override fun invoke(state: VisibilityState): Float {
        return when (state) {
            VisibilityState.Visible -> 1.0f
            // PreEnter reads the enter transition and PostExit the exit one; without a fade the
            // alpha stays 1.
            VisibilityState.PreEnter -> if (visibilityState.data.fade != null) 0.0f else 1.0f
            VisibilityState.PostExit -> if (transitionHolder.data.fade != null) 0.0f else 1.0f
        }
    }
}
