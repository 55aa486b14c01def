/*
 * When it.b matches PreEnter and Visible, the enter transition's alpha spec is used, and when it
 * matches Visible and PostExit, the exit transition's spec is used. In any other case, or when
 * alpha is null, the result is AnimationSpecs.floatSpec.
 */
package unnamed

class EnterExitSpecSelector(
    private val enterTransition: VisibleStateHolder,
    private val exitTransition: TransitionHolder
) : (Xa3.b<VisibilityState>) -> BH0<Float> {

    override fun invoke(it: Xa3.b<VisibilityState>): BH0<Float> {
        return if (it.b(VisibilityState.PreEnter, VisibilityState.Visible)) {
            enterTransition.transitionData().alpha?.animationSpec ?: AnimationSpecs.floatSpec
        } else if (it.b(VisibilityState.Visible, VisibilityState.PostExit)) {
            exitTransition.transitionData().alpha?.animationSpec ?: AnimationSpecs.floatSpec
        } else AnimationSpecs.floatSpec
    }
}
