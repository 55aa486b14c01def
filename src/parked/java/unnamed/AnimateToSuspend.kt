/*
 * Suspends while animating a sheet's offset from its current position to the drag source's offset
 * for an anchor state.
 */
package unnamed

internal class AnimateToSuspend(
    private val sheetState: ModalSheetState,
    private val targetValue: Float,
    private val animationSpec: FlowAlias<Float>
)  {
    suspend operator fun invoke(
        scope: T6,
        dragSource: DragSource,
        anchorState: AnchorState
    ) {
        val targetOffset = dragSource.anchorOffset(anchorState)
        // A NaN target means no known offset, so nothing animates.
        if (!targetOffset.isNaN()) {
            val offsetRef = FloatWrapper()
            val initialValue = sheetState.anchoredDraggableState.offsetState.currentOffset()
            // An unset (NaN) current offset starts the animation from 0.
            offsetRef.value = if (initialValue.isNaN()) 0.0f else initialValue
            val callback = SheetAnimationCallback(scope, offsetRef)

            animateFloat(
                offsetRef.value,
                targetOffset,
                targetValue,
                animationSpec,
                callback
            )
        }
    }
}
