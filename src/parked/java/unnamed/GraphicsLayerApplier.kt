/*
 * When invoked, passes a LayoutConfig's scale, alpha, shadow elevation, camera distance, transform
 * origin, shape, clip, shadow colors, compositing strategy and blend mode into calls on the scope,
 * in a fixed order.
 */
package unnamed

class GraphicsLayerApplier(
    val config: LayoutConfig,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(glsCls: GraphicsLayerScope) {
        with(glsCls) {
            k(config.scaleX)
            t(config.scaleY)
            w(config.alpha)
            // These two calls take a literal 0f rather than a config value.
            y(0f)
            d(0f)
            s(config.shadowElevation)
            f()
            h()
            n()
            p(config.cameraDistance)
            x0(config.transformOrigin)
            n1(config.shape)
            l(config.clip)
            R0()
            i(config.ambientShadowColor)
            o(config.spotShadowColor)
            Y(config.compositingStrategy)
            e(config.blendMode)
            j()
        }
    }
}
