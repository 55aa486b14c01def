/*
 * Applies a fixed set of layer values each time it is invoked: the animated startScale value goes
 * to w, and startAlpha and elevation go to k, t and d.
 */
package unnamed

import kotlin.jvm.functions.Function1

class GraphicsLayerBlock(
    @JvmField val startScale: AnimatedValue,
    @JvmField val expanded: Boolean,
    @JvmField val startAlpha: AnimatedValue,
    @JvmField val elevation: AnimatedValue

) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.w((startScale.currentValue() as Number).toFloat())
        // When expanded is true, the animated alpha and elevation are replaced by fixed 1f and 0f.
        scope.k(
            if (expanded) 1f else (startAlpha.currentValue() as Number).toFloat()
        )
        scope.t(
            if (expanded) 1f else (startAlpha.currentValue() as Number).toFloat()
        )
        scope.x0(CompatUtils.packFloatPair(0f, .5f))
        scope.d(
            if (expanded) 0f else (elevation.currentValue() as Number).toFloat()
        )
    }
}
