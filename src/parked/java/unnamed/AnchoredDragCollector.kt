/*
 * Suspending callback that passes the draggable state's drag scope and each incoming anchor set to
 * the stored drag block.
 */
package unnamed

class AnchoredDragCollector(
    val anchorDragger: DragBlock,
    val draggableState: AnchoredDraggableState<Any?>
) : suspend (AnchorSet) -> Unit {

    override suspend fun invoke(anchors: AnchorSet) {
        val scope = draggableState.dragScope
        anchorDragger.invoke(scope, anchors)
    }
}
