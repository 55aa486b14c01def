package unnamed

/**
 * Approach animation that animates towards the offset on the side of the fling velocity,
 * using [springSpec].
 *
 * @param springSpec The animation to be used
 */
class DirectionalApproachAnimation(
    val springSpec: TargetAnimationSpec
) : FlingApproach<Float, AnimationVector1D> {

    override fun animateValue(
        flingBehavior: ScrollHost.FlingStepCallback,
        offset: Float,
        velocity: Float,
        onAnimationStep: AnimationStepListener,
        continuation: ApproachContinuation
    ): Any? {
        val animationState = AnimationStates.create(0.0f, velocity, 28)
        // Target is the offset's size in the velocity's direction. For example, offset -120 with
        // velocity 500 targets 120, and zero velocity targets 0.
        val result = TargetAnimations.animateToTarget(
            flingBehavior,
            Math.signum(velocity) * Math.abs(offset),
            offset,
            animationState,
            springSpec,
            onAnimationStep,
            continuation
        )
        return when (result) {
            // The suspension marker is passed through so the caller suspends.
            CoroutineSingletons.COROUTINE_SUSPENDED -> result
            else -> result as ApproachResult
        }
    }
}
