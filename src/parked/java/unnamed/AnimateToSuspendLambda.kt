/*
 * Animates an anchored drag from the state's current offset to the position of a target anchor,
 * using the sheet state's animation spec. If the target anchor has no position (NaN), nothing is
 * animated and the offset is left unchanged.
 */
package unnamed

import androidx.compose.animation.core.animate

suspend fun AnchoredDragScope.animateToSuspend(
    anchors: DragSource,
    targetValue: Any,
    anchoredState: AnchoredDraggableState<Any>,
    velocity: Float
) {
    val targetOffset: Float = anchors.positionOf(targetValue)
    if (!targetOffset.isNaN()) {
        val lastValue = FloatWrapper()
        // A NaN current offset is treated as 0, so animate always gets a finite start value.
        val startValue = if (anchoredState.j.c().isNaN()) 0.0f else anchoredState.j.c()
        lastValue.value = startValue
        val animationSpec = (anchoredState.c.b as ModalSheetState).animationSpec
        val update = AnimationUpdate(this, lastValue)
        animate(startValue, targetOffset, velocity, animationSpec, update)
    }
}
