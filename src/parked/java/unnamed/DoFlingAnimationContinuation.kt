/*
 * Runs a fling along the scroll orientation's axis. It takes that axis's part of the packed
 * velocity and flips its sign if needed. flingBehavior then animates it through
 * FlingAnimationCallback, and the velocity that is left is written back into layoutInfo.
 */
package unnamed

suspend fun ScrollingLogic.doFlingAnimation(
    layoutInfo: VelocityHolder,
    availableVelocity: Long,
    scrollScope: NestedScrollStepScope,
) {
    val previousVelocity = layoutInfo.velocity
    val orientation = this.orientation
    var remainingScrollPx = reverseIfNeeded(
        if (orientation == ScrollOrientation.Horizontal) {
            VelocityMath.x(availableVelocity)
        } else {
            VelocityMath.y(availableVelocity)
        },
    )
    val lastValue =
        flingBehavior.performFling(
            FlingAnimationCallback(this, scrollScope),
            remainingScrollPx,
        )

    // The value performFling returns is flipped back the same way.
    remainingScrollPx = reverseIfNeeded(lastValue)
    // Only the fling axis is replaced; the other axis keeps the previous velocity.
    layoutInfo.velocity = if (this.orientation == ScrollOrientation.Horizontal) {
        VelocityMath.copy(remainingScrollPx, 0.0f, 2, previousVelocity)
    } else {
        VelocityMath.copy(0.0f, remainingScrollPx, 1, previousVelocity)
    }
}
