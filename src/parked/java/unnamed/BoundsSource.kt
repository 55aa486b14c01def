/*
 * Sealed set of ways to obtain Bounds: from a fixed Bounds, from a FloatRect, or computed from a
 * ShapeBuilder. RectBounds and FloatRectBounds compare by their wrapped value, while NodeBounds
 * does not override equals and so keeps identity equality.
 */
package unnamed

internal sealed class BoundsSource {

    abstract val bounds: Bounds

    class RectBounds(override val bounds: Bounds): BoundsSource() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RectBounds) return false
            return bounds == other.bounds
        }

        override fun hashCode(): Int = bounds.hashCode()
    }

    class FloatRectBounds(
        val rect: FloatRect
    ): BoundsSource() {
        // Only non-uniform rects need a shape to describe them
        val node: ShapeBuilder? = if (!rect.isUniform()) {
            // Built once at construction, so a uniform rect leaves node null and readers must
            // handle that case.
            createEmptyState().also { builder ->
                builder.setRect(rect)
            }
        } else {
            null
        }

        /**
         * Rebuilt from the rect's four edges on every read rather than cached.
         */
        override val bounds: Bounds
            get() = Bounds(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom
            )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FloatRectBounds) return false
            return rect == other.rect
        }

        /**
         * Hashes only rect, matching equals; node is derived from rect, so leaving it out stays
         * consistent.
         */
        override fun hashCode(): Int = rect.hashCode()
    }

    class NodeBounds(val node: ShapeBuilder): BoundsSource() {
        override val bounds: Bounds
            get() = node.computeBounds()
    }
}
