/*
 * Runs a fling using the velocity component on the axis that outerLogic.d selects. The velocity
 * left over afterwards is stored back into outerScrollState on that same axis.
 */
package unnamed

public suspend fun flingAnimation(receiver: LongTransform, outerLogic: V23, outerScrollState: LongHolder, velocity: Long) {
    val stepCallback = FlingStepCallback(receiver, outerLogic)
    val previous = outerScrollState.value
    val initialVelocity = outerLogic.d(
        if (outerLogic.d == Insets2.Horizontal) {
            InlineOffset.xOf(velocity)
        } else {
            InlineOffset.yOf(velocity)
        }
    )
    // runFling calls back into stepCallback for each step and returns the remaining velocity,
    // which is cast to Number.
    val remainingVelocity = (outerLogic.c.runFling(stepCallback, initialVelocity) as Number).toFloat()
    val adjusted = outerLogic.d(remainingVelocity)
    // The other axis is written as 0. The values 2 or 1, together with the previous value, are
    // passed through to withComponents.
    outerScrollState.value = if (outerLogic.d == Insets2.Horizontal) {
        InlineOffset.withComponents(adjusted, 0.0f, 2, previous)
    } else {
        InlineOffset.withComponents(0.0f, adjusted, 1, previous)
    }
}
