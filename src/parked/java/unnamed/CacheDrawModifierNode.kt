/*
 * Draw modifier node that runs a user block once to build a DrawResult, then replays that result
 * on every draw until something invalidates it. The block runs inside observeReads, so changes to
 * state it read arrive through onObservedReadsChanged. Those changes, together with attach,
 * detach, measure-result changes and cache-read changes, all call invalidateDrawCache.
 * invalidateDrawCache clears the drawn flag and the stored result, then requests a redraw. The
 * shared scope points back to this node, which supplies size, density and layout direction.
 */
package unnamed

internal class CacheDrawModifierNode(
    private val scope: CacheDrawScope,
    private var block: CacheDrawScope.() -> DrawResult
) : Modifier.Node(), DrawModifierNode, ObserverModifierNode, BuildDrawCacheParams {

    private var drawn: Boolean = false
    private var cache: DrawCache? = null

    /**
     * Links the scope to this node at construction, before any draw runs.
     */
    init {
        scope.node = this
    }

    /**
     * Creates the DrawCache on first use. Whenever the cache has no graphics context, it
     * invalidates the cache and then assigns the owner's context; requireOwner needs the node to
     * be attached.
     */
    private fun getCache(): DrawCache {
        return (cache ?: DrawCache().also {
            cache = it
        }).also {
            if (it.graphicsContext == null) {
                val graphicsContext = requireOwner().graphicsContext
                it.invalidate()
                it.graphicsContext = graphicsContext
            }
        }
    }

    override fun onObservedReadsChanged() {
        invalidateDrawCache()
    }

    override fun onAttach() {
        invalidateDrawCache()
    }

    override fun onDetach() {
        invalidateDrawCache()
    }

    /**
     * Unlike invalidateDrawCache, this leaves drawn and drawResult untouched and requests no
     * redraw.
     */
    override fun onReset() {
        cache?.invalidate()
    }

    override fun onMeasureResultChanged() {
        invalidateDrawCache()
    }

    override fun onCacheDrawReadsChanged() {
        invalidateDrawCache()
    }

    override val size: Size
        get() = requireCoordinator(4).size.toSize()

    override val density: Density
        get() = requireLayoutNode().density

    override val layoutDirection: LayoutDirection
        get() = requireLayoutNode().layoutDirection

    /**
     * The block runs at most once per invalidation. After that, only the stored result's lambda
     * runs each frame against the incoming DrawScope.
     */
    override fun draw(scope: DrawScope) {
        if (!drawn) {
            this.scope.drawResult = null
            observeReads(this) {
                block(this.scope)
            }
            // The block must set drawResult; otherwise drawing fails with an
            // IllegalStateException.
            if (this.scope.drawResult == null) {
                error("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        this.scope.drawResult!!.block(scope)
    }

    override fun invalidateDrawCache() {
        cache?.invalidate()
        drawn = false
        scope.drawResult = null
        invalidateDraw()
    }
}
