/*
 * A gradient that applies itself to a paint target at a given alpha and size. The companion builds
 * a vertical LinearGradient from (stop, color) pairs.
 */
package unnamed

abstract class GradientSpec {
    abstract fun applyTo(alpha: Float, size: Long, paint: PaintTarget)

    companion object Factory {
        /**
         * Creates a [LinearGradient] from the stop/color [pairs], running from
         * (0, [startY]) to (0, [endY]).
         */
        fun fromPairs(
            pairs: Array<Pair<Float, Color2>>,
            startY: Float,
            endY: Float
        ): LinearGradient {
            val copy = pairs.copyOf()
            // Points are packed as (x bits << 32) | y bits
            val startPoint = (0.0f.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
            val endPoint = (0.0f.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)
            // Colors and stops are filled in the same order, so index i of each list comes from
            // the same pair.
            val colors = ArrayList<Color2>(copy.size)
            for (pair in copy) {
                colors.add(Color2(pair.second.value))
            }
            val stops = ArrayList<Float>(copy.size)
            for (pair in copy) {
                stops.add(pair.first)
            }
            return LinearGradient(colors, stops, startPoint, endPoint)
        }
    }
}
