/*
 * Adds one prebuilt clear instruction at the start of its own render pass, ahead of anything its
 * children emit, and adds nothing after them. The mode and color are fixed when the node is built,
 * so the same instruction object is reused every frame; to change either, replace the node.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ClearScreenInstruction;

import java.util.List;

/**
 * Clears the canvas (to transparent, or to a color) in its pass, before its children draw.
 */
public class ClearScreenNode extends MultiPassRenderableNode {

    /**
     * Built once in the constructor; the node has no setters, so this instruction never changes.
     */
    private final ClearScreenInstruction instruction;

    public ClearScreenNode(@NonNull ClearMode clearMode, @NonNull RenderPass renderPass) {
        // Black is the color passed along when none is given.
        this(clearMode, renderPass, Color.BLACK);
    }

    public ClearScreenNode(@NonNull ClearMode clearMode, @NonNull RenderPass renderPass, @ColorInt int color) {
        super(renderPass);
        this.instruction = new ClearScreenInstruction(clearMode, color);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        instructions.add(instruction);
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }
}
