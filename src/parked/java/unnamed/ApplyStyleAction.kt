/*
 * Defers one style application: invoking it passes node and style.nodeKind to findNodeWithMask,
 * then hands that result, the captured values and a final false to owner.applyStyle.
 */
package unnamed

class ApplyStyleAction(
    private val owner: StyleHost,
    private val node: Modifier2.SaveState,
    private val style: StyleHost.Option,
    private val value: Long,
    private val position: Position?,
    private val start: Int,
    private val fromInput: Boolean,
    private val distance: Float
) : () -> Unit {

    override fun invoke() {
        val nodeHasStyle = findNodeWithMask(node, style.nodeKind)
        owner.applyStyle(nodeHasStyle, style, value, position, start, fromInput, distance, false)
    }
}
