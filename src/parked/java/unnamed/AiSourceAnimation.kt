/*
 * Runs once to fade alpha to zero over 250 ms, or otherwise snaps alpha straight to an end value.
 */
package unnamed

class AiSourceAnimation(
    private val animateIn: Boolean,
    private val alphaAnimatable: to<Float, FloatVector>,
    private val visibilityState: XO1<Boolean>
) {

    suspend fun run() {
        if (visibilityState.value && !animateIn) {
            alphaAnimatable.animateTo(
                targetValue = 0.0f,
                animationSpec = TweenSpecFactory.tween(250, easing = CubicBezier(0.42f, 0.0f, 0.58f, 1.0f))
            )
        } else {
            // Reached when hidden, giving 1, or when visible while animating in, giving 0.
            val target = if (visibilityState.value) 0.0f else 1.0f
            alphaAnimatable.snapTo(target)
        }
    }
}
