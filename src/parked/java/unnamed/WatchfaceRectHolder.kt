/*
 * Stores a rectangle in a state holder and exposes its edges as intrinsic measurements. Every
 * getter reads through that state, so a reassigned rect shows up in all of them.
 */
package unnamed

class WatchfaceRectHolder(rect: WatchfaceRect, val name: String) : IntrinsicSizeMeasurer {

    val rectState = state(rect)

    /**
     * Both the getter and the setter go through rectState, so this property and the intrinsic
     * getters never diverge.
     */
    var rect: WatchfaceRect
        get() = rectState.value
        set(value) {
            rectState.value = value
        }

    override fun intrinsicRight(density: al0, layoutDirection: ND1): Int {
        return rect.right
    }

    override fun intrinsicBottom(scope: LayoutScope): Int {
        return rect.bottom
    }

    override fun intrinsicLeft(density: al0, layoutDirection: ND1): Int {
        return rect.left
    }

    override fun intrinsicTop(scope: LayoutScope): Int {
        return rect.top
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // The name is ignored: two holders with equal rects but different names are equal, which
        // matches hashCode.
        if (other !is WatchfaceRectHolder) return false
        return rect == other.rect
    }

    override fun hashCode(): Int {
        return rect.hashCode()
    }

    override fun toString(): String {
        return "$name(left=${rect.left}, top=${rect.top}, right=${rect.right}, bottom=${rect.bottom})"
    }
}
