/*
 * Two-argument callback whose kind picks one of two jobs. Kind 0 draws by passing the PainterNode
 * receiver's alpha and color filter to the ViewportPainter argument. Any other kind records the
 * canvas and layer on the LayoutCoordinator receiver and runs the DrawBlock argument under
 * snapshot read observation.
 */
package unnamed

class DrawOrLayoutLambda(
    val kind: Int,
    val receiver: Any,
    val argument: Any
): Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = p1 as DrawScope
                val size = (p2 as Size).value
                val ifCompositeKeys = receiver as PainterNode
                val l = ifCompositeKeys.alpha
                val m = ifCompositeKeys.colorFilter
                argument as ViewportPainter
                argument.draw(drawScope, size, l, m)
            }
            else -> {
                val subcomposeLayout = p1 as DrawCanvas
                val nextSlot = p2 as DrawLayer
                val const = receiver as LayoutCoordinator
                // An unplaced node stores no canvas or layer and is flagged drawSkipped instead; a
                // placed one clears the flag after the observed draw.
                if (const.layoutNode.isPlaced()) {
                    const.drawCanvas = subcomposeLayout
                    const.drawLayer = nextSlot
                    val snapshotObserver = OwnerAccess.requireOwner(const.layoutNode).getSnapshotObserver()
                    val layoutField = LayoutCoordinator.onCommit
                    argument as DrawBlock
                    snapshotObserver.observer.observeReads(const, layoutField, argument)
                    const.drawSkipped = false
                } else {
                    const.drawSkipped = true
                }
            }
        }
        // Both branches return Unit, so callers get no draw result back.
        return Unit
    }
}
