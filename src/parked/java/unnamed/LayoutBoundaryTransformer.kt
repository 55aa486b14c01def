/*
 * Supplies alignment-line data for an EventPayload. Its position is the offset, mapped through the
 * payload's layer when there is one, combined with the payload's position by addPackedFloats. The
 * alignment lines and line positions are read from the payload itself.
 */
package unnamed

class LayoutBoundaryTransformer(owner: AlignmentLinesParent) : AlignmentLinesOwner(owner) {
    override fun calculatePosition(id: EventPayload, offset: Long): Long {
        val layer = id.layer
        return PackedOffsets.addPackedFloats(if (layer != null) layer.mapOffset(offset, false) else offset, id.position)
    }

    override fun getAlignmentLines(id: EventPayload): Map<ParcelOrder, Int> {
        return id.measureResult().alignmentLines()
    }

    override fun getLinePosition(id: EventPayload, line: ParcelOrder): Int = id.alignmentLinePosition(line)
}
