package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build

import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D
import com.ralvevan.facerrel.lib.engine.input.bounds.CircleBound
import com.ralvevan.facerrel.lib.engine.input.bounds.RectBound
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.BitmapInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.PorterDuffXferInstruction

/**
 * Multi-pass RenderableNode which wraps a node together with a mask node.
 *
 *
 * Only the wrapped node is drawn, and only on Lollipop and above.
 */
open class MaskWrapperNode
/**
 * Constructor.
 *
 * @param wrappedNode        The node which will be masked by this mask node.
 * @param maskNode           The mask node that will be applied to the wrapped node.
 * @param blendMode          The mode used to apply the mask. Default: DST_IN.
 * @param renderPass         The renderable pass to render this node on by default.
 * @param shouldDrawThrough  Passed on to MultiPassRenderableNode. Default: true.
 */
@JvmOverloads constructor(
        protected val wrappedNode: RenderableNode,
        protected val maskNode: RenderableNode,
        private val blendMode: PorterDuff.Mode = PorterDuff.Mode.DST_IN,
        renderPass: RenderPass = RenderPass.DEFAULT,
        shouldDrawThrough: Boolean = true) : MultiPassRenderableNode(renderPass, shouldDrawThrough) {
    private var bitmap: Bitmap? = null
    private var drawBitmapInstruction: BitmapInstruction? = null
    private val porterDuffInstruction: PorterDuffXferInstruction

    init {
        this.porterDuffInstruction = PorterDuffXferInstruction(blendMode)
    }

    override fun updateSelf(currentTimeMillis: Long): Boolean {
        super.updateSelf(currentTimeMillis)

        // Both nodes are advanced every frame, even though only the wrapped node is traversed
        // below.
        this.wrappedNode.update(currentTimeMillis)
        this.maskNode.update(currentTimeMillis)

        return true
    }

    /**
     * Return a rectangle describing the canvas draw bounds.
     *
     * @return A Rect with the drawing bounds of the canvas.
     */
    protected val drawBounds: RectF
        get() = RectF(0f, 0f, RenderEnvironment.getInstance().getCanvasSizeX().toFloat(), RenderEnvironment.getInstance().getCanvasSizeY().toFloat())

    // A circle becomes its bounding square, truncated toward zero. For example, centre (10.5,
    // 10.5) with radius 5 gives (5, 5, 15, 15). An unknown bound type gives an empty Rect.
    private fun rectFromBound2D(bounds: Bound2D): Rect {
        val rect: Rect
        when {
            bounds is CircleBound -> {
                val left = (bounds.x - bounds.radius).toInt()
                val top = (bounds.y - bounds.radius).toInt()
                val right = (bounds.x + bounds.radius).toInt()
                val bottom = (bounds.y + bounds.radius).toInt()

                rect = Rect(left, top, right, bottom)
            }
            bounds is RectBound -> rect = bounds.bounds
            else -> rect = Rect()
        }
        return rect
    }

    override fun computePreTraversalRenderInstructions(instructions: MutableList<CanvasRenderInstruction>, renderPass: RenderPass) {
        shouldRender(renderPass)

        // Below Lollipop the node contributes nothing to the pass.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return
        }


        // Traverse the scene nodes.
        if (this.wrappedNode is MultiPassRenderableNode) {
            this.wrappedNode.computeRenderPass(instructions, renderPass)
        } else {
            this.wrappedNode.computeRenderInstructions(instructions)
        }

    }
    // No closing instructions are emitted after traversal.
    override fun computePostTraversalRenderInstructions(instructions: MutableList<CanvasRenderInstruction>, renderPass: RenderPass) {
    }

    // The wrapper is not clickable and has no click bound.
    override fun isClickable(): Boolean = false

    override fun getClickBound(): Bound2D? = null
}
