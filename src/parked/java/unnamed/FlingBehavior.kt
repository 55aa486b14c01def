/*
 * Declares fling computations over Long values and, in the nested interface, over Int values, each
 * taking velocity, size and layout direction. The companion holds shared Alignment constants whose
 * coordinates run from -1 to 1.
 */
package unnamed

public interface FlingBehavior {
    public fun computeFling(velocity: Long, size: Long, layoutDirection: LayoutDirection): Long

    public interface IntFlingBehavior {
        public fun computeIntFling(velocity: Int, size: Int, layoutDirection: LayoutDirection): Int
    }

    public companion object {
        /**
         * The first argument is horizontal and the second vertical: -1 is start or top, 0 is
         * center and 1 is end or bottom, so TopStart is (-1, -1).
         */
        public val TopStart: Alignment = Alignment(-1f, -1f)

        public val TopCenter: Alignment = Alignment(0f, -1f)

        public val TopEnd: Alignment = Alignment(1f, -1f)

        public val CenterStart: Alignment = Alignment(-1f, 0f)

        public val Center: Alignment = Alignment(0f, 0f)

        public val CenterEnd: Alignment = Alignment(1f, 0f)

        public val BottomStart: Alignment = Alignment(-1f, 1f)

        public val BottomCenter: Alignment = Alignment(0f, 1f)

        public val BottomEnd: Alignment = Alignment(1f, 1f)

        /**
         * Single-axis variants use the same scale: -1 for start or top, 0 for center and 1 for end
         * or bottom.
         */
        public val HorizontalStart: Alignment.HorizontalAlignment = Alignment.HorizontalAlignment(-1f)

        public val HorizontalCenter: Alignment.HorizontalAlignment = Alignment.HorizontalAlignment(0f)

        public val HorizontalEnd: Alignment.HorizontalAlignment = Alignment.HorizontalAlignment(1f)

        public val VerticalTop: Alignment.VerticalAlignment = Alignment.VerticalAlignment(-1f)

        public val VerticalCenter: Alignment.VerticalAlignment = Alignment.VerticalAlignment(0f)

        public val VerticalBottom: Alignment.VerticalAlignment = Alignment.VerticalAlignment(1f)
    }
}
