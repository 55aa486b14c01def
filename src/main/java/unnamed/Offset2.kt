/*
 * Carries a two-float offset as public fields; the base coordinates exist only as constructor
 * arguments.
 */
package unnamed

class Offset2(
    baseX: Float,
    baseY: Float,
    @JvmField val offsetX: Float,
    @JvmField val offsetY: Float
)
