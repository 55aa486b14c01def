/*
 * Measures a layout by running a caller-supplied block against the owner's shared measure scope,
 * after copying layout direction, density and font scale from the incoming scope. The block runs
 * in the owner's lookahead scope when the incoming pass is not a lookahead pass but the root has a
 * lookahead scope, and in the regular scope otherwise. Both branches return a result that passes
 * through sizes, alignment lines and rulers and restores a placement counter before placing
 * children. The lookahead branch also prunes the owner's table and then applies placement.
 */
package unnamed

class ConstraintMeasurePolicy(
    val owner: ResourceOwner,
    val measureBlock: MeasureScopeImpl.(Constraints) -> MeasureResult,
    debugName: String
) : LayoutElement.BaseMeasurePolicy(debugName) {
    override fun measure(
        measureScope: LayoutScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The scope object lives on the owner and is reused, so its environment values are
        // overwritten on each measure call.
        val layoutScope = owner.measureScope
        layoutScope.layoutDirection = measureScope.layoutDirection
        layoutScope.density = measureScope.density
        layoutScope.fontScale = measureScope.fontScale
        return if (!measureScope.isLookingAhead && owner.root.lookaheadScope != null) {
            // Zeroed so the counter holds only what this measure block records; its value is
            // captured right after and restored at placement time.
            owner.lookaheadPlacement = 0
            val result = owner.lookaheadMeasureScope.measureBlock(constraints)
            val lookaheadPlacement = owner.lookaheadPlacement
            object :
                MeasureResult {
                override val width: Int
                    get() = result.width
                override val height: Int
                    get() = result.height
                override val alignmentLines: Map<AlignmentLine, Int>
                    get() = result.alignmentLines

                override val rulers: RulerScope.() -> Unit
                    get() = result.rulers

                override fun placeChildren() {
                    // Restores the count captured at measure time, because the counter is shared
                    // on the owner and every measure call resets it.
                    owner.lookaheadPlacement = lookaheadPlacement
                    result.placeChildren()
                    val removeNodes = owner.table
                    val metadata = removeNodes.metadata
                    // Metadata holds one 8-byte control word per group of eight slots, and the
                    // scan stops one word short of its end; for example, 3 words give lastGroup 1.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // The group holds at least one occupied slot
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Yields 8 for every group before the last and 7 for the last.
                                // With lastGroup 1 and group 0, (0 − 1).inv() is 0, so 8 − 0; with
                                // group 1, (0).inv() is −1, whose ushr 31 is 1, giving 7.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The slot is occupied
                                    if ((slots and 0xFFL) < 0x80L) {
                                        // Group 2, slot 3 maps to table index 19.
                                        val slotIndex = (group shl 3) + slot
                                        val node = removeNodes.keys[slotIndex]
                                        val coords = removeNodes.values[slotIndex] as SubcomposeState.SlotHandle
                                        val nodes = owner.nodes
                                        val index = nodes.indexOf(node)
                                        // Drops entries whose node is missing from the owner's
                                        // node list, or whose node sits at or beyond the lookahead
                                        // count read after the children were placed.
                                        if (index < 0 || index >= owner.lookaheadPlacement) {
                                            if (index >= 0) {
                                                val nodeArray = nodes.items
                                                // The node list keeps its length: the slot is
                                                // overwritten with a marker rather than removed.
                                                nodeArray[index] = EmptySlotMarker
                                            }
                                            if (owner.releaseFilter.shouldRelease(node)) {
                                                coords.dispose()
                                            }
                                            // The rest of this group is read from slots, a local
                                            // copy of the control word, so this removal does not
                                            // change the bytes still to be read.
                                            removeNodes.removeValueAt(slotIndex)
                                        }
                                    }
                                    // Moves the next slot's control byte into the low 8 bits.
                                    slots = slots shr 8
                                }
                                // Only the last group yields 7 slots, so this ends the scan after
                                // it.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    owner.applyPlacement(owner.placement)
                }
            }
        } else {
            owner.placement = 0
            val result = layoutScope.measureBlock(constraints)
            val placement = owner.placement
            object : MeasureResult{
                override val width: Int
                    get() = result.width
                override val height: Int
                    get() = result.height
                override val alignmentLines: Map<AlignmentLine, Int>
                    get() = result.alignmentLines

                override val rulers: RulerScope.() -> Unit
                    get() = result.rulers

                override fun placeChildren() {
                    owner.placement = placement
                    result.placeChildren()
                    // When a lookahead scope exists, placement is applied by the lookahead
                    // branch's placeChildren instead.
                    if (owner.root.lookaheadScope == null) {
                        owner.applyPlacement(owner.placement)
                    }
                }
            }
        }
    }


}
