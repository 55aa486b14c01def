/*
 * Sets a node's accessibility collection item info from semantics. applyCollectionItemInfo first
 * copies any explicit item info. Then, for a selectable node inside a selectable group, it works
 * out a position from the order of the group's selectable descendants and sets item info again
 * with span 1. isOrderedByGap decides whether that position is a column index, when horizontal
 * spread wins, or a row index.
 */
package unnamed

import android.view.accessibility.AccessibilityNodeInfo
import kotlin.math.abs

object AccessibilityCollectionUtils {
    fun applyCollectionItemInfo(wrapper: AccessibilityNodeInfoWrapper, semanticsNode: SemanticsNode) {
        val itemInfo = semanticsNode.config.getOrNull(SemanticsProperties.CollectionItemInfo)
        val node = wrapper.nodeInfo
        if (itemInfo != null) {
            // Explicit item info is reported with its own rows, columns and spans. The selected
            // flag is taken from the node.
            node.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                itemInfo.rowIndex, itemInfo.rowSpan, itemInfo.columnIndex, itemInfo.columnSpan,
                false, semanticsNode.config.getOrElse(SemanticsProperties.Selected) { false })
            )
        }

        // Group handling also runs when explicit item info was set above, so a selectable node in
        // a group gets its item info set a second time.
        val parent = semanticsNode.parent
        if (parent != null && parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
            val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
            // Continues when the group has no collection info, or when both its row and column
            // counts are zero or more; a negative count skips positional info.
            if (collectionInfo == null || collectionInfo.rowCount >= 0 && collectionInfo.columnCount >= 0) {
                if (semanticsNode.config.props.containsKey(SemanticsProperties.Selected)) {
                    val list = ArrayList<SemanticsNode>()
                    // The parent's descendants are walked in the order returned, and only those
                    // carrying the Selected key are kept in list.
                    val children = SemanticsNode.collectDescendants(4, parent)
                    val size = children.size
                    // Number of selectable siblings ordered before this node
                    var itemIndex = 0
                    var childIndex = 0
                    while (childIndex < size) {
                        val child = children[childIndex]
                        if (child.config.props.containsKey(SemanticsProperties.Selected)) {
                            list.add(child)
                            // The index counts selectable descendants collected before this
                            // node.
                            val isAboveTarget = list.none { it.layoutNode === semanticsNode.layoutNode }
                            // Once this node's layout node is in list, no later node is counted.
                            // Example: selectable A, B, this node, D give itemIndex 2.
                            if (isAboveTarget) {
                                itemIndex++
                            }
                        }
                        childIndex++
                    }
                    if (!list.isEmpty()) {
                        val orderedByGap = isOrderedByGap(list)
                        val span = 1
                        // A horizontal layout puts every item in row 0 with the index as its
                        // column; otherwise the index is the row and the column is 0.
                        val rowIndex = if (orderedByGap) 0 else itemIndex
                        val columnIndex = if (orderedByGap) itemIndex else 0
                        val heading = false
                        node.setCollectionItemInfo(
                            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                rowIndex, span, columnIndex, span, heading, semanticsNode.config.getOrElse(
                                    SemanticsProperties.Selected, FalseProvider)
                            )
                        )
                    }
                }
            }
        }
    }

    // Compares the summed horizontal and vertical gaps between neighbouring nodes
    fun isOrderedByGap(list: ArrayList<SemanticsNode>): Boolean {
        // Fewer than two nodes give true, so a single item is treated as horizontal.
        if (list.size >= 2) {
            val deltas: List<PackedVector>
            if (list.size <= 1) {
                deltas = emptyList()
            }
            else {
                val gaps = ArrayList<PackedVector>()
                var previous = list[0]
                val lastIndex = list.lastIndex
                var i = 0
                while (i < lastIndex) {
                    i++
                    val next = list[i]
                    // The high 32 bits of packedOffset hold x and the low 32 bits hold y as float
                    // bits; each gap stores the absolute differences between neighbouring offsets.
                    val deltaX = abs(Float.fromBits((previous.boundsInWindow().packedOffset shr 32).toInt()) - Float.fromBits((next.boundsInWindow().packedOffset shr 32).toInt()))
                    val deltaY = abs(Float.fromBits((previous.boundsInWindow().packedOffset and 0xFFFFFFFFL).toInt()) - Float.fromBits((next.boundsInWindow().packedOffset and 0xFFFFFFFFL).toInt()))
                    val packed = (deltaX.toRawBits().toLong() shl 32) or (deltaY.toRawBits().toLong() and 0xFFFFFFFFL)
                    gaps.add(PackedVector(packed))
                    previous = next
                }
                deltas = gaps
            }
            val total: Long
            // A single gap is used as is; longer lists fold all gaps together with
            // PackedVector.combine.
            if (deltas.size == 1) {
                total = deltas.first().bits
            } else {
                if (deltas.isEmpty()) {
                    ThrowHelper.unsupportedOperation("Empty collection can't be reduced.")
                }
                var sum = deltas.first()
                val lastIndex = deltas.lastIndex
                if (1 <= lastIndex) {
                    var i = 1
                    while (true) {
                        val element = deltas[i].bits
                        sum = PackedVector(PackedVector.combine(sum.bits, element))
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                total = sum.bits
            }
            val totalX = Float.fromBits((total shr 32).toInt())
            // Returns true only when the y part of the total is below the x part. Example: offsets
            // (0,0) and (100,10) give one gap (100,10), and 10 < 100 yields true. A NaN in either
            // part yields false.
            if (!(Float.fromBits((total and 0xFFFFFFFFL).toInt()) < totalX)) {
                return false
            }
        }
        return true
    }

    /**
     * Default for Selected, so a node without that key reports not selected.
     */
    object FalseProvider : Function0<Boolean> {
        override fun invoke(): Boolean {
            return false
        }

    }
}
