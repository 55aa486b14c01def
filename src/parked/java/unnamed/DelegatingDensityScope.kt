/*
 * Exposes the delegate's IntrinsicScope members under its own layout direction, and creates
 * fixed-size layouts after checking their size.
 */
package unnamed

class DelegatingDensityScope(val delegate: IntrinsicScope, override val layoutDirection: LayoutDirection2) : LayoutFactory, IntrinsicScope by delegate {
    override fun createLayoutWithOptions(
        width: Int, height: Int, alignmentLines: Map<SourceMarker, Int>,
        options: LayoutTypes.Options?, placementBlock: (App3) -> Unit
    ): MeasuredLayout {
        // Negative sizes are clamped to 0 rather than rejected.
        val cleanWidth = width.coerceAtLeast(0)
        val cleanHeight = height.coerceAtLeast(0)
        // The mask keeps the top eight bits, so any dimension above 16,777,215 (24 bits) is
        // reported. For example, 16,777,216 is reported and 16,777,215 passes.
        if (cleanWidth and -16777216 != 0 || cleanHeight and -16777216 != 0) {
            ErrorHelpers.illegalArgument("Size($cleanWidth x $cleanHeight) is out of range. Each dimension must be between 0 and 16777215.")
        }
        return FixedSizeLayout(cleanWidth, cleanHeight, alignmentLines, options)
    }
}
