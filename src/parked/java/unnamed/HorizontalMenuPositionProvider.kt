/*
 * Computes the horizontal position of a popup next to an anchor. It lines up an alignment point in
 * the anchor with one in the popup, then adds a fixed offset that is mirrored for any direction
 * other than Ltr. Equality, hashing and toString are built on the three constructor properties, so
 * equal providers compare and hash alike.
 */
package unnamed

public class HorizontalMenuPositionProvider(
    public val menuAlignment: Jv.a,
    public val anchorAlignment: Jv.a,
    public val offset: Int,
) : PositionProvider {
    public override fun calculatePosition(
        anchorRect: ym1,
        windowSize: Long,
        popupWidth: Int,
        layoutDirection: ND1,
    ): Int {
        val anchorWidth = anchorRect.d()
        val anchorAligned = anchorAlignment.a(0, anchorWidth, layoutDirection)
        // Subtracting the popup's own alignment point places that point, not the popup's left
        // edge, on the anchor's point.
        val menuAligned = -menuAlignment.a(0, popupWidth, layoutDirection)
        val xPos = if (layoutDirection != ND1.Ltr) -offset else offset
        // Worked example in Ltr: anchorRect.a = 100, anchorAligned = 20, menuAligned = -50 and
        // offset = 8 give 100 + 20 - 50 + 8 = 78. Outside Ltr the offset is subtracted, giving 62.
        return anchorRect.a + anchorAligned + menuAligned + xPos
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is HorizontalMenuPositionProvider) {
            return false
        } else if (menuAlignment != other.menuAlignment) {
            return false
        } else if (anchorAlignment != other.anchorAlignment) {
            return false
        } else {
            return offset == other.offset
        }
    }

    public override fun hashCode(): Int {
        // Mixes the same three properties that equals compares, so objects that are equal get the
        // same hash.
        return offset.hashCode() + FloatHashing.combine(anchorAlignment.a, menuAlignment.a.hashCode() * 31, 31)
    }

    public override fun toString(): String {
        return StringBuilders.finish(
            StringBuilder("Horizontal(menuAlignment=").append(menuAlignment).append(", anchorAlignment=")
                .append(anchorAlignment).append(", offset="),
            offset,
            ')'
        )
    }
}
