/*
 * Builds measure results from a size, a map of BlockHolder values, an optional handler and a
 * placement block; createLayout passes no handler and defaults to an empty map.
 */
package unnamed

public interface LayoutFactory : MeasureScopeBase {
    public fun createLayoutWithOptions(
        width: Int,
        height: Int,
        lambdaValues: Map<BlockHolder, Int>,
        layoutHandler: LayoutCallbacks.Handler?,
        findChar: PlaceableItem.Placer.() -> Unit
    ): Sizable {
        // Any set bit in the top byte fails the call, which rejects negatives and values above
        // 16777215.
        if (width and 0xff000000.toInt() != 0 || height and 0xff000000.toInt() != 0) {
            fail("Size($width x $height) is out of range. Each dimension must be between 0 and 16777215.")
        }
        return LayoutMeasureResult(width, height, lambdaValues, layoutHandler, this, findChar)
    }

    public fun createLayout(
        width: Int,
        height: Int,
        lambdaValues: Map<BlockHolder, Int> = emptyMap(),
        findChar: PlaceableItem.Placer.() -> Unit
    ): Sizable {
        return createLayoutWithOptions(width, height, lambdaValues, null, findChar)
    }
}
