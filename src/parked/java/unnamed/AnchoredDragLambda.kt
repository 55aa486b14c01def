package unnamed

class AnchoredDragLambda(
    val anchorDragger: DragBlock,
    val draggableState: AnchoredDraggableState<Any?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        val state = draggableState
        // The drag block receives the anchors that AnchorsProvider supplies for this state.
        val anchors = AnchorsProvider(state, 0)
        val collector = AnchoredDragCollector(anchorDragger, state)
        DragUtils.runRestarting(anchors, collector)
    }
}
