/*
 * Wraps its subtree in a circular clip in every render pass. The clip instruction goes in before
 * the children's instructions and the shared restore instruction goes in after them, so each pass
 * is bracketed the same way. The circle is fixed when the node is built.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ClipCircleInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.TransformInstruction;

import java.util.List;

/**
 * Clips everything below it, in every pass, to the circle inscribed in a square canvas of the
 * given size (a round watch screen).
 */
public class ClipToCircleNode extends MultiPassRenderableNode {

    private final ClipCircleInstruction instruction;

    public ClipToCircleNode(float canvasSize) {
        super(RenderPass.ALL);
        // Half the canvas size is both the radius and each centre coordinate, so a 400 canvas
        // gives a circle of radius 200 centred at (200, 200).
        final float radius = canvasSize * 0.5f;
        this.instruction = new ClipCircleInstruction(radius, radius, radius);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        instructions.add(instruction);
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
        instructions.add(TransformInstruction.RESTORE);
    }
}
