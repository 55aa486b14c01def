/*
 * Computes a menu's vertical position from its own alignment, the anchor's alignment and a fixed
 * offset, and compares instances by those three values.
 */
package unnamed

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

class VerticalPopupPosition(
    val menuAlignment: BiasAlignment.Vertical,
    val anchorAlignment: BiasAlignment.Vertical,
    val offset: Int
) : VerticalMenuPosition {

    override fun position(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuHeight: Int
    ): Int {
        // Example: anchor top 100 and height 40 centered gives 20; menu height 60 bottom-aligned
        // gives -60; with offset 8 the result is 100 + 20 - 60 + 8 = 68, so the menu's bottom sits
        // 8 pixels below the anchor's center.
        with(anchorBounds) {
            val anchorY = anchorAlignment.align(0, height)
            val menuY = -menuAlignment.align(0, menuHeight)
            return top + anchorY + menuY + offset
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalPopupPosition) return false

        if (this.menuAlignment != other.menuAlignment) return false
        if (this.anchorAlignment != other.anchorAlignment) return false
        if (this.offset != other.offset) return false

        return true
    }

    /**
     * The hash mixes the same three fields as equals with multiplier 31, so equal positions always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = menuAlignment.hashCode()
        result = 31 * result + anchorAlignment.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vertical(" +
            "menuAlignment=$menuAlignment, " +
            "anchorAlignment=$anchorAlignment, " +
            "offset=$offset" +
        ")"
    }
}
