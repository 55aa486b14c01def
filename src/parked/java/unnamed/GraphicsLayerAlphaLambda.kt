package unnamed

/**
 * Graphics layer block that applies the source's value when animated, else 1.
 */
class GraphicsLayerAlphaLambda(
    private val animated: Boolean,
    private val alphaSource: to<*, *>,
) : (rY0) -> Unit {
    override fun invoke(graphicsLayer: rY0) {
        // Non-animated layers get 1f; the cast fails if the value is not a Number.
        graphicsLayer.w(
            if (animated) {
                (alphaSource.d() as Number).toFloat()
            } else {
                1f
            },
        )
    }
}
