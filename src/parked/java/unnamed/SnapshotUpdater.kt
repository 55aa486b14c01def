/*
 * When invoked with a canvas and a layer, it stores both on the captured EventPayload. If that
 * node is attached, it runs updateBlock under the owner's snapshot observer, so reads are tracked
 * against the payload with drawCallback; otherwise it only marks the draw as skipped.
 */
package unnamed

class SnapshotUpdater(
    val layoutNode: EventPayload,
    val updateBlock: LayerUpdateBlock,
) : (CanvasState, LayerHandle) -> Unit {
    override fun invoke(canvas: CanvasState, transform: LayerHandle) {
        val layoutNode = this.layoutNode
        if (layoutNode.node.isAttached()) {
            layoutNode.canvas = canvas
            layoutNode.layer = transform
            val snapshotObserver = OwnerLookup.requireOwner(layoutNode.node).snapshotObserver
            val drawCallback = EventPayload.drawCallback
            snapshotObserver.observer.observeReads(layoutNode, drawCallback, updateBlock)
            layoutNode.drawSkipped = false
        } else {
            // Not attached: only remember that drawing was skipped
            layoutNode.drawSkipped = true
        }
    }
}
