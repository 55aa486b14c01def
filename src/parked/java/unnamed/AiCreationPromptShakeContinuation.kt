/*
 * Plays a keyframe shake on a float animatable, starting from zero and ending at zero.
 */
package unnamed

suspend fun runAiCreationPromptShake(
    shakeAnimatable: Animatable<Float, AnimationVector>,
    shakeTimes: Int,
    reduceMotion: Boolean,
) {
    // Snapping first resets the value to zero even when the early return below skips the
    // animation, so no earlier offset is left behind.
    shakeAnimatable.snapTo(0f)
    if (shakeTimes == 0 || reduceMotion) return

    val config = KeyframeAnimation.Config<Float>()
    MultiCaseFunction(2).invoke(config)
    shakeAnimatable.animateTo(
        0f,
        KeyframeAnimation(config),
    )
}
