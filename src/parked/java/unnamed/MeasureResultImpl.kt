/*
 * Holds a measured width and height, and returns the given alignment lines and placement block
 * unchanged. j passes layoutNode's l to onPlace.
 */
package unnamed

class MeasureResultImpl(
    override val width: Int,
    override val height: Int,
    private val alignmentLines: Map<ni, Int>,
    private val placementBlock: (tw2) -> Unit,
    private val onPlace: (Ra2.a) -> Unit,
    private val layoutNode: Sx1,
) : lG1 {
    override fun m(): Map<ni, Int> = alignmentLines

    override fun j() {
        onPlace(layoutNode.l)
    }

    override fun k(): (tw2) -> Unit = placementBlock
}
