/*
 * Holds a finished layout measurement: its size, its alignment lines and two blocks, one for
 * drawing and one for placing.
 */
package unnamed

class LayoutMeasureResult(
    override val width: Int,
    override val height: Int,
    val alignmentLines: Map<ParcelOrder, Int>,
    val drawBlock: LayoutBlocks.RulerBlock,
    val placementBlock: (ey2.a) -> Unit,
    val layoutState: nQ1
    ): lZ1 {
    /**
     * Placement calls placementBlock with the l value of layoutState.
     */
    override fun j() {
            placementBlock(layoutState.l)
        }

    override fun k(): Function1<NV2, Unit> {
        return drawBlock
    }

    override fun o(): Map<ParcelOrder, Int> {
        return alignmentLines
    }
}
