package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import java.util.concurrent.atomic.AtomicBoolean

class RenderNodeGraphicsLayer(
    view: AndroidComposeView,
    val canvasHolder: LayerCanvasHolder,
    val drawParams: CanvasDrawScope
) : androidx.compose.ui.graphics.layer.a {
    val renderNode: RenderNode = RenderNode.create("Compose", view)
    /**
     * Packed width and height of the layer, for example 200 by 100 is (200 shl 32) or 100; it
     * stays 0 until o sets bounds.
     */
    var size: Long = 0
    /**
     * Outline size from E, packed the same way; recording uses the larger of this and size in each
     * dimension.
     */
    var outlineSize: Long = 0

    /**
     * Created lazily by f and handed to the node on every layer type change, so it may still be
     * null then.
     */
    var paint: Paint? = null

    var matrix: Matrix? = null

    var hasOutline = false

    /**
     * Set when G receives the unspecified pivot, so that o recentres the pivot on later resizes.
     */
    var pivotCentered = false

    var translationX = 0f

    var translationY = 0f

    var elevation = 0f
    /**
     * clipEnabled is the requested state; the two applied flags remember what was last sent to the
     * node, so updateClipping only calls the node when a value changes.
     */
    var clipEnabled = false
    var clipBoundsApplied = false
    var clipOutlineApplied = false

    init {
        // The first instance touches every render node property once
        if (sInitialized.getAndSet(false)) {
            with(renderNode) {
                setScaleX(getScaleX())
                setScaleY(getScaleY())
                setTranslationX(getTranslationX())
                setTranslationY(getTranslationY())
                setElevation(getElevation())
                setRotation(getRotation())
                setRotationX(getRotationX())
                setRotationY(getRotationY())
                setCameraDistance(getCameraDistance())
                setPivotX(getPivotX())
                setPivotY(getPivotY())
                setClipToOutline(getClipToOutline())
                setClipToBounds(false)
                setAlpha(getAlpha())
                isValid()
                setLeftTopRightBottom(0, 0, 0, 0)
                offsetLeftAndRight(0)
                offsetTopAndBottom(0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    RenderNodeShadowColors.setAmbientShadowColor(
                        renderNode,
                        RenderNodeShadowColors.getAmbientShadowColor(renderNode)
                    )
                    RenderNodeShadowColors.setSpotShadowColor(
                        renderNode,
                        RenderNodeShadowColors.getSpotShadowColor(renderNode)
                    )
                }
            }
            RenderNodeUtils.discard(renderNode)
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }
        // Every instance starts with bounds clipping off and the default no-layer type, matching
        // clipBoundsApplied false and compositingStrategy 0.
        renderNode.setClipToBounds(false)
        applyLayerType(0)
    }

    var compositingStrategy = 0

    /**
     * Compared with 3 in updateLayerType; any other value forces a hardware layer.
     */
    var blendMode = 3

    var alpha = 1.0f

    var scaleX = 1.0f

    var scaleY = 1.0f

    var ambientShadowColor: Long = DefaultShadowColor

    var spotShadowColor: Long = DefaultShadowColor

    var cameraDistance = 8.0f

    override fun A(): Float = cameraDistance

    override fun B(): Matrix {
        // The cached matrix is reused and overwritten on each call, so callers must copy it to
        // keep a result.
        val matrix = this.matrix ?: Matrix().also {
            this.matrix = it
        }
        renderNode.getMatrix(matrix)
        return matrix
    }

    override fun C(): Int = blendMode

    override fun D(): Float = scaleX

    override fun E(outline: Outline?, outlineSize: Long) {
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        // Whether an outline exists decides between outline and bounds clipping in updateClipping.
        hasOutline = outline != null
        updateClipping()
    }

    override fun F(s: CanvasState) {
        // The cast requires the target canvas to be a DisplayListCanvas; any other canvas throws
        // ClassCastException.
        val recordingCanvas = s.canvasOf() as DisplayListCanvas
        recordingCanvas.drawRenderNode(renderNode)
    }

    override fun G(pivotOffset: Long) {
        // Unspecified pivot offset: pivot around the center of the layer
        if ((0x7fffffff7fffffffL and pivotOffset) == 9205357640488583168L) {
            pivotCentered = true
            // The centre comes from the current size, so 200 by 100 gives a pivot of 100, 50.
            renderNode.setPivotX((size shr 32).toInt() / 2.0f)
            renderNode.setPivotY((0xffffffffL and size).toInt() / 2.0f)
            return
        }
        pivotCentered = false
        // Each half of the offset holds raw float bits, x in the high half and y in the low half.
        renderNode.setPivotX(Float.fromBits((pivotOffset shr 32).toInt()))
        renderNode.setPivotY(Float.fromBits((pivotOffset and 0xffffffffL).toInt()))
    }

    override fun H(): Float = translationY

    override fun I(
        density: Density,
        layoutDirection: LayoutDirection,
        graphicsLayerScope: LayerHandle,
        block: BlockFunction
    ) {
        // The recording area covers both layer and outline, so size 200x100 with outline 220x80
        // records 220x100.
        val width = maxOf((size shr 32).toInt(), (outlineSize shr 32).toInt())
        val height = maxOf((size and 0xffffffffL).toInt(), (outlineSize and 0xffffffffL).toInt())
        val recordingCanvas = renderNode.start(width, height)
        try {
            val androidCanvas = canvasHolder.androidCanvas
            val previousCanvas = androidCanvas.canvas
            // The shared canvas holder and the draw context are redirected to the recording canvas
            // for the block, and their previous values are put back once it returns.
            androidCanvas.canvas = recordingCanvas
            val drawContext = drawParams.drawContext
            val layerSize = this.size.toSize()
            val previousDensity = drawContext.density
            val previousLayoutDirection = drawContext.layoutDirection
            val previousCanvas2 = drawContext.canvas
            val previousSize = drawContext.size
            val previousGraphicsLayer = drawContext.graphicsLayer
            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.canvas = androidCanvas
            drawContext.size = layerSize
            drawContext.graphicsLayer = graphicsLayerScope
            androidCanvas.save()
            try {
                block(drawParams)
            } finally {
                androidCanvas.restore()
                drawContext.density = previousDensity
                drawContext.layoutDirection = previousLayoutDirection
                drawContext.canvas = previousCanvas2
                drawContext.size = previousSize
                drawContext.graphicsLayer = previousGraphicsLayer
            }
            androidCanvas.canvas = previousCanvas
        } finally {
            // end runs even when drawing throws, so the node never stays in recording mode.
            renderNode.end(recordingCanvas)
        }
    }

    override fun J(): Float = translationX

    override fun K(): Float = 0.0f

    override fun L(strategy: Int) {
        compositingStrategy = strategy
        updateLayerType()
    }

    override fun M(): Float = elevation

    override fun N(): Float = scaleY

    fun updateClipping() {
        // With clip on and no outline, clipping goes to bounds; setting an outline later switches
        // to outline clipping and turns bounds clipping off.
        val useBounds = clipEnabled && !hasOutline
        val useOutline = clipEnabled && hasOutline
        if (useBounds != clipBoundsApplied) {
            clipBoundsApplied = useBounds
            renderNode.setClipToBounds(useBounds)
        }
        if (useOutline != clipOutlineApplied) {
            clipOutlineApplied = useOutline
            renderNode.setClipToOutline(useOutline)
        }
    }

    /**
     * Type 1 gives a hardware layer; 2 gives no layer with overlapping rendering off; 0 and any
     * other value give no layer with overlapping rendering on.
     */
    fun applyLayerType(layerType: Int) {
        when (layerType) {
            1 -> {
                renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
                renderNode.setLayerPaint(paint)
                renderNode.setHasOverlappingRendering(true)
            }

            2 -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(paint)
                renderNode.setHasOverlappingRendering(false)
            }

            else -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(paint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    fun updateLayerType() {
        // Strategy 2 with blendMode 3 applies type 2, but strategy 2 with any other blend mode
        // applies type 1.
        if (compositingStrategy == 1 || blendMode != 3) {
            applyLayerType(1)
        } else {
            applyLayerType(compositingStrategy)
        }
    }

    override fun a(): Float = alpha

    override fun b() {
        RenderNodeUtils.discard(renderNode)
    }

    override fun c(): Int = compositingStrategy

    override fun d(ty: Float) {
        translationY = ty
        renderNode.setTranslationY(ty)
    }

    override fun e(): ColorFilterHolder? = null

    override fun f(mode: Int) {
        // Skipping equal modes avoids creating a Paint and resetting the layer type.
        if (blendMode == mode) {
            return
        }
        blendMode = mode
        val paint = this.paint ?: Paint().also {
            this.paint = it
        }
        paint.setXfermode(PorterDuffXfermode(mode.toPorterDuffMode()))
        updateLayerType()
    }

    override fun g() {
        renderNode.setRotationX(0.0f)
    }

    override fun h() {
        renderNode.setRotationY(0.0f)
    }

    override fun i(color: Long) {
        // Below API 28 nothing is stored, so x keeps returning the previous color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ambientShadowColor = color
            RenderNodeShadowColors.setAmbientShadowColor(renderNode, color.toColorInt())
        }
    }

    override fun j() {
        updateLayerType()
    }

    override fun k(scale: Float) {
        scaleX = scale
        renderNode.setScaleX(scale)
    }

    override fun l(clip: Boolean) {
        clipEnabled = clip
        updateClipping()
    }

    override fun m() {
        renderNode.setRotation(0.0f)
    }

    override fun n(color: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spotShadowColor = color
            RenderNodeShadowColors.setSpotShadowColor(renderNode, color.toColorInt())
        }
    }

    override fun o(x: Int, y: Int, size: Long) {
        val width = (size shr 32).toInt()
        val height = (0xffffffffL and size).toInt()
        renderNode.setLeftTopRightBottom(x, y, x + width, y + height)
        // Bounds are always updated; the pivot is recentred and size stored only when the size
        // changes.
        if (!isSameSize(this.size, size)) {
            if (pivotCentered) {
                renderNode.setPivotX(width / 2.0f)
                renderNode.setPivotY(height / 2.0f)
            }
            this.size = size
        }
    }

    override fun p(distance: Float) {
        cameraDistance = distance
        // The node receives the negated distance, while cameraDistance keeps the value as given.
        renderNode.setCameraDistance(-distance)
    }

    override fun q(): Float = 0.0f

    override fun r(e: Float) {
        elevation = e
        renderNode.setElevation(e)
    }

    override fun s() {}

    override fun t(scale: Float) {
        scaleY = scale
        renderNode.setScaleY(scale)
    }

    override fun u(): Boolean = renderNode.isValid()

    override fun v(): Float = 0.0f

    override fun w(value: Float) {
        alpha = value
        renderNode.setAlpha(value)
    }

    override fun x(): Long = ambientShadowColor

    override fun y(tx: Float) {
        translationX = tx
        renderNode.setTranslationX(tx)
    }

    override fun z(): Long = spotShadowColor

    companion object {
        val sInitialized = AtomicBoolean(true)
    }
}
