/*
 * Describes a layout modifier that offsets content by a pixel amount computed from the density. It
 * creates an OffsetPxNode once and then updates that node in place. Equality compares the offset
 * function by reference, so passing a new lambda makes the element differ and triggers update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class OffsetPxModifier(
    val offset: (Density) -> IntOffset,
    inspectorInfo: InspectorInfoBlock,
) : ModifierNodeElement<OffsetPxNode>() {
    val rtlAware: Boolean = true

    override fun create(): OffsetPxNode = OffsetPxNode(offset, rtlAware)

    /**
     * Relayout is requested only when the function instance or the direction changed, and before
     * the new values are stored on the node.
     */
    override fun update(node: OffsetPxNode) {
        // A changed offset or direction needs a new layout pass
        if (node.offset !== offset || node.rtlAware != rtlAware) {
            node.requireLayoutNode().requestRelayout(false)
        }
        node.offset = offset
        node.rtlAware = rtlAware
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = (other as? OffsetPxModifier) ?: return false
        return offset === otherModifier.offset &&
            rtlAware == otherModifier.rtlAware
    }

    /**
     * Uses the same two fields as equals, so equal elements hash alike.
     */
    override fun hashCode(): Int {
        var result = offset.hashCode()
        result = 31 * result + rtlAware.hashCode()
        return result
    }

    override fun toString(): String =
        "OffsetPxModifier(" +
            "offset=$offset, " +
            "rtlAware=$rtlAware" +
            ")"
}
