/*
 * Chooses a tween spec for a size change from the current and previous interactions, then animates
 * the target to the new size. With no spec, it snaps to the size instead.
 */
package unnamed

object ContentSizeAnimator {

    /**
     * This easing is shared by expandSpec and collapseSpec; defaultSpec uses
     * MotionEasing.standardEasing instead.
     */
    private val bezierEasing = J80(0.4f, 0f, 0.6f, 1f)

    val defaultSpec: yH3<Gq0> = yH3(
        durationMillis = 120,
        easing = MotionEasing.standardEasing
    )

    val expandSpec: yH3<Gq0> = yH3(
        durationMillis = 150,
        easing = bezierEasing
    )

    val collapseSpec: yH3<Gq0> = yH3(
        durationMillis = 120,
        easing = bezierEasing
    )

    suspend fun animateSize(
        target: AnimatableTarget,
        targetSize: Float,
        previousInteraction: Wm1?,
        currentInteraction: Wm1?
    ) {
        // A non-null current interaction decides alone: press, drag, hover or focus gives
        // defaultSpec, and any other type gives null even if the previous interaction would match.
        // The previous interaction is checked only when the current one is null.
        val animationSpec: yH3<Gq0>? = when {
            currentInteraction != null -> when (currentInteraction) {
                is PressEvent.Pressed,
                is DragStart,
                is HoverEnter,
                is FocusGain -> defaultSpec
                else -> null
            }
            previousInteraction != null -> when (previousInteraction) {
                is PressEvent.Pressed,
                is DragStart -> expandSpec
                is HoverEnter -> collapseSpec
                is FocusGain -> expandSpec
                else -> null
            }
            else -> null
        }

        // With no spec, for example when both interactions are null, the target jumps straight to
        // targetSize.
        if (animationSpec != null) {
            target.animate(Gq0(targetSize), animationSpec)
        } else {
            target.snapTo(Gq0(targetSize))
        }
    }
}
