/*
 * Runs the node's draw-signal animation, passing a callback that invalidates the node's drawing.
 */
package unnamed

private class GlideNodeMaybeAnimateCoroutine(private val node: DrawState) : suspend () -> Unit {
    override suspend fun invoke() {
        node.drawSignal.animate { invalidateDraw(node) }
    }
}
