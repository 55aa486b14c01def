/*
 * Animates an anchored draggable from its current offset toward the offset the scope gives for a
 * target. It uses the SheetController's animation spec and the given velocity, and passes each
 * update to DragUpdate along with a shared float holder.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AnchoredAnimateToLambda(
    private val anchoredDraggable: AnchoredDraggableHolder<Any>,
    private val velocity: Float,
) {
    suspend fun run(
        state: DragState,
        scope: DragScope,
        offset: Any,
    ) {
        val targetOffset = scope.offsetFor(offset)
        // A NaN target skips the animation entirely. A NaN current offset starts the animation
        // from 0 instead.
        if (!targetOffset.isNaN()) {
            val startOffset = if (anchoredDraggable.offsetState.current().isNaN()) 0f else anchoredDraggable.offsetState.current()
            val ref = Ref.FloatRef()
            ref.element = startOffset
            Animations.animate(
                initialValue = startOffset,
                targetValue = targetOffset,
                initialVelocity = velocity,
                animationSpec = (anchoredDraggable.anchorHolder.value as SheetController).animationSpec,
                block = DragUpdate(state, ref, 0),
            )
        }
    }
}
