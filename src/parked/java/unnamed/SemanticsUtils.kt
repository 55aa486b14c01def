/*
 * Collects semantics nodes whose bounds still show on screen into an int-keyed map of records,
 * using Region arithmetic. collectUncoveredNodes seeds a region with the root's bounds and starts
 * collectNodes, which walks depth first over children in reverse order. Each node is clipped
 * against the shared region, recorded, and then, once its children are done, its bounds are
 * subtracted when containsUnmergedDescendant allows. The whole walk runs inside a Trace section.
 */
package unnamed

import android.graphics.Region
import android.os.Trace

object SemanticsUtils {
    /**
     * Label bounds used when a label has none of its own: a 10x10 rect at the origin.
     */
    val emptyBounds = Rect(0f, 0f, 10f, 10f)

    fun per_key_areIdsEqual(id1: Long, id2: Long): Boolean {
        return id1 == id2
    }

    fun pointerIdToString(id: Long): String {
        return "PointerId(value=$id)"
    }

    @Suppress("UNCHECKED_CAST")
    fun collectUncoveredNodes(
        factory: SessionFactory,
        function: (SemanticsNode) -> Boolean
    ): MutableIntObjectMap<SemanticNodeRecord> {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap")
        try {
            val session = factory.createSession()
            val config = session.c
            if (config.g() && config.b()) {
                // Keyed by node id, with the root under -1; the initial capacity is 48.
                val result = MutableIntObjectMap<SemanticNodeRecord>(48)
                val rootRegion = SemanticRegionImpl()
                val root = session.g()
                val rootRect = root.toIntRect()
                rootRegion.b(rootRect)
                // The session is passed as both root and node, so the first call matches itself as
                // root.
                collectNodes(
                    rootRegion,
                    session,
                    result,
                    function,
                    session,
                    SemanticRegionImpl()
                )
                return result
            } else {
                // A root config failing either check yields IntObjectMapKt.a with no traversal.
                return IntObjectMapKt.a as MutableIntObjectMap<SemanticNodeRecord>
            }
        } finally {
            Trace.endSection()
        }
    }

    fun collectNodes(
        parentRegion: SemanticRegionImpl,
        root: SemanticsNode,
        destination: MutableIntObjectMap<SemanticNodeRecord>,
        filter: (SemanticsNode) -> Boolean,
        node: SemanticsNode,
        container: SemanticRegionImpl
    ) {
        val config = node.c
        val isTransparent =
            !(config.g() && config.b())
        // A node whose config fails either check is still included when node.e is set.
        val includeNode = !isTransparent || node.e

        val parentAreaUncovered = !parentRegion.a.isEmpty
        val isLabelForSiblingNode = root.g == node.g

        // Returns when the node is excluded, or when the shared region is already empty and this
        // node is not the root.
        if (!(parentAreaUncovered || isLabelForSiblingNode) || !(includeNode)) {
            return
        }

        val boundsSource = node.f()
        val localBounds: Rect = if (boundsSource == null) {
            node.c.X.c.V1()
        } else {
            boundsSource.e().run {
                val isFocused = SemanticsConfigurationUtils.a(node.d, SemanticsActions.b) != null
                if (!a_4.n) Rect.e else {
                    val lca = NodeUtils.d(this, 8)
                    if (isFocused) {
                        lca.V1()
                    } else {
                        MD1.c(lca).J(
                            lca,
                            true
                        )
                    }
                }
            }
        }
        val bounds = localBounds.toIntRect()
        container.b(bounds)

        // The root is stored under -1 and every other node under node.g.
        val selfRegionId = if (isLabelForSiblingNode) -1 else node.g
        // Region.op clips container in place and returns true only if area remains; bounds
        // 0,0,100,100 against an uncovered 50,0,200,100 leave 50,0,100,100.
        val op = container.a.op(parentRegion.a, Region.Op.INTERSECT)
        if (op) {
            destination.i(
                selfRegionId,
                SemanticNodeRecord(node, container.a())
            )

            // container is shared with the recursion, so the record above is taken before the
            // children overwrite it.
            val children = SemanticsNode.j(4, node)

            // Children are visited in reverse order
            for (i in children.size.minus(1) downTo 0) {
                // A true filter result skips that child's whole subtree.
                val skip = filter(children[i])
                if (!skip) {
                    collectNodes(
                        parentRegion,
                        root,
                        destination,
                        filter,
                        children[i],
                        container
                    )
                }
            }

            val parentShouldSubtractChildren =
                containsUnmergedDescendant(node)
            if (parentShouldSubtractChildren) {
                // Runs after the children, so siblings visited later, at lower indices, cannot
                // claim this node's area.
                parentRegion.a.op(bounds.a, bounds.b, bounds.c, bounds.d, Region.Op.DIFFERENCE)
            }
        } else {
            // The node's bounds don't intersect the uncovered region
            if (node.e) {
                // A clipped-out node with node.e set is still recorded, using the label's g()
                // bounds when its config passes g(), otherwise emptyBounds.
                val label = node.l()
                val labelBounds = if (label?.c != null && label.c.g()) {
                    label.g()
                } else {
                    emptyBounds
                }
                destination.i(
                    selfRegionId,
                    SemanticNodeRecord(node, labelBounds.toIntRect())
                )
            } else if (selfRegionId == -1) {
                destination.i(
                    selfRegionId, SemanticNodeRecord(node, container.a())
                )
            }
        }
    }

    fun shouldSkipNode(node: SemanticsNode): Boolean {
        // True when d() reports I1(), or when the config map holds SemanticsProperties.p or o_2.
        return (node.d()?.I1() == true ||
                (node.d.a.b(SemanticsProperties.p) ||
                        node.d.a.b(SemanticsProperties.o_2))
                )
    }

    fun containsUnmergedDescendant(node: SemanticsNode): Boolean {
        if (shouldSkipNode(node)) {
            return false
        }
        // A set c flag on the configuration returns true without scanning.
        if (node.d.c) return true
        // Walks the occupied slots of the configuration's property map and checks each key
        val map = node.d.a
        val keys = map.b
        val metadata = map.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                var slot = metadata[i]
                // Each metadata long packs eight slot bytes, where a byte below 0x80 marks an
                // occupied slot; groups with no occupied slot are skipped.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // The group at lastIndex scans 7 bytes and the others 8: when i equals
                    // lastIndex, (0).inv() ushr 31 is 1.
                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until slotCount) {
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (i shl 3) + j
                            // Any occupied key with its c flag set makes the result true.
                            if ((keys[index] as SemanticsPropertyKey<*>).c) {
                                return true
                            }
                        }
                        slot = slot shr 8
                    }
                    if (slotCount != 8) {
                        // A partial group is the final one, so no key matched.
                        return false
                    }
                }
            }
        }
        return false
    }
}
