/*
 * Keeps a list of child renderable nodes and, on each update, advances every child and then
 * redraws them into its own private Canvas. The redraw gathers the children's render instructions
 * into one list, runs the two clear steps, and then replays the instructions in order. The node
 * adds nothing to the outer instruction list.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ClearPaintInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ClearScreenInstruction

/**
 * RenderNode subclass
 */
abstract class CompositeNode
/**
 * Constructor.
 *
 * @param renderPass         The renderable pass to render this node on by default.
 * @param shouldDrawThrough  Passed on to MultiPassRenderableNode. Default: true.
 */
@JvmOverloads constructor(renderPass: RenderPass, shouldDrawThrough: Boolean = true) : MultiPassRenderableNode(renderPass, shouldDrawThrough) {
    // Children are kept in attach order, which is also the order their instructions are drawn in.
    // Because this is an ArrayList, the same node can be attached twice.
    private val renderNodes = ArrayList<RenderableNode>()

    private val instruction: Void? = null

    // The canvas used to draw this node.
    private val canvas: Canvas

    init {
        this.canvas = Canvas()
    }

    fun attachRenderNode(renderNode: RenderableNode) {
        this.renderNodes.add(renderNode)
    }

    // ArrayList.remove takes out only the first matching entry.
    fun detatchRenderNode(renderNode: RenderableNode) {
        this.renderNodes.remove(renderNode)
    }

    /*
     * Update methods
     */

    override fun updateSelf(currentTimeMillis: Long): Boolean {
        super.updateSelf(currentTimeMillis)

        // Children are updated before the redraw so the instructions they produce match
        // currentTimeMillis.
        for (renderNode in this.renderNodes) {
            renderNode.update(currentTimeMillis)
        }

        this.redrawInternalCanvas(this.renderNodes)

        return true
    }

    fun redrawInternalCanvas(nodes: List<RenderableNode>) {
        val drawingPaint = Paint()

        val instructions = ArrayList<CanvasRenderInstruction>()

        // Compute the render instructions.
        for (node in nodes) {
            // Every child appends to the same list, so a later child's instructions render on top
            // of an earlier child's.
            node.computeRenderInstructions(instructions)
        }

        // Clear the canvas
        ClearPaintInstruction.INSTRUCTION.render(this.canvas, drawingPaint)
        // Both clear steps run before any child instruction; moving them after the loop would wipe
        // out the new drawing.
        ClearScreenInstruction(ClearMode.ALPHA, Color.TRANSPARENT).render(this.canvas, drawingPaint)

        // Render each instruction
        for (instruction in instructions) {
            instruction.render(this.canvas, drawingPaint)
        }
    }

    // Only shouldRender is called, and its result is discarded; no instructions are added here.
    override fun computePreTraversalRenderInstructions(instructions: MutableList<CanvasRenderInstruction>, renderPass: RenderPass) {
        shouldRender(renderPass)
    }

}
