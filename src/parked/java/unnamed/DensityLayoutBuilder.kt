/*
 * A Density whose density and fontScale come from cacheParams and which builds DrawResults,
 * keeping the newest one in graphicsLayer.
 */
package unnamed

class DensityLayoutBuilder : Density {
    var graphicsLayer: DrawResult? = null

    var lastLayer: LayerRecord? = null

    var cacheParams: BuildDrawCacheParams = EmptyBuildDrawCacheParams

    override val density: Float
        get() = cacheParams.density.density

    override val fontScale: Float
        get() = cacheParams.density.fontScale

    fun layer(block: (DrawScope) -> Unit): DrawResult {
        // The caller's block runs before drawContent, so its drawing comes first.
        return createLayer {
            block(this)
            drawContent()
        }
    }

    /**
     * Each call replaces graphicsLayer with the new result.
     */
    fun createLayer(block: DismissableListener.() -> Unit): DrawResult {
        return DrawResult().apply { this.block = block }.also {
            graphicsLayer = it
        }
    }
}
