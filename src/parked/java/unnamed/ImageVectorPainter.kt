/*
 * Paints a vector tree held in LayerModifiers, keeping size, auto-mirroring and redraw ticks in
 * snapshot state. The apply methods store alpha and color filter, and each draw passes them to the
 * tree. A filter set from outside wins over the tree's intrinsic filter.
 */
package unnamed

class ImageVectorPainter(root: ComponentGroup = ComponentGroup()) : PainterBase() {
    var colorFilterHolder: ColorFilterHolder? = null
    val size = SnapshotStates.stateOf(Size2(0L))
    val autoMirror = SnapshotStates.stateOf(false)
    val layerModifiers = LayerModifiers(root).apply {
        // The tree reports invalidation by writing invalidateTicks; the callback runs later, so
        // declaring that field below is not a problem here.
        invalidateCallback = { invalidateTicks.value = Unit }
    }

    init {
        SnapshotStates.prepareState()
    }

    val invalidateTicks = ObservableState(Unit, AlwaysChangedPolicy.instance)
    var alpha: Float = 1.0f

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
        this.colorFilterHolder = colorFilter
        return true
    }

    override fun getIntrinsicSize(): Long = size.value.packedValue

    override fun onDraw(drawScope: DrawScopeWrapper) {
        val filter: ColorFilterHolder? = colorFilterHolder ?: layerModifiers.intrinsicColorFilter.value
        if (autoMirror.value && drawScope.layoutDirection == LayoutDirectionMode.Rtl) {
            // mirror horizontally around the center for right-to-left layouts
            val center = drawScope.center
            val drawState = drawScope.drawContext
            val previousSize = drawState.size
            drawState.canvas.save()
            try {
                drawState.transform.scale(-1.0f, 1.0f, center)
                layerModifiers.draw(drawScope, alpha, filter)
            } finally {
                // Runs even if drawing throws, so the canvas state and the saved size are restored
                // and the mirror scale is undone.
                CanvasStateUtils.restore(drawState, previousSize)
            }
        } else {
            layerModifiers.draw(drawScope, alpha, filter)
        }
        // Reading this state during draw ties the draw to the invalidations the tree reports
        // through its callback.
        invalidateTicks.value
    }
}
