package unnamed

/**
 * Jumps the animation to target at progress and stops it. frameNanos also resets the last frame
 * time.
 */
fun AnimatableState.snapTo(target: Composition?, progress: Float, frameNanos: Boolean) {
    val frames = currentSpec
    frames.value = target
    setFraction(progress)
    setStep(1)
    isRunningFlag.value = false
    if (frameNanos) {
        lastFrameTime.value = Long.MIN_VALUE
    }
}
