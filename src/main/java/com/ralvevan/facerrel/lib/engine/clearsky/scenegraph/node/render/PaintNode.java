package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ClearPaintInstruction;

import java.util.List;

/**
 * A simple {@link MultiPassRenderableNode} implementation that provides a set of {@link CanvasRenderInstruction}
 * objects to use as paint during the rendering stage.
 */
public abstract class PaintNode extends MultiPassRenderableNode {

    /**
     * Constructs a {@link PaintNode} that will be rendered during all {@link RenderPass} stages.
     */
    public PaintNode() {
        // By default the node takes part in every render pass.
        super(RenderPass.ALL);
    }

    /**
     * Constructs a {@link PaintNode} that will be rendered during the specified {@link RenderPass} stage.
     *
     * @param renderPass The desired {@link RenderPass} stage.
     */
    public PaintNode(@NonNull final RenderPass renderPass) {
        super(renderPass);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void computePostTraversalRenderInstructions(@NonNull final List<CanvasRenderInstruction> instructionList,
                                                          @NonNull final RenderPass renderPass) {

        // Throw the ClearPaint instruction into the instruction list.
        instructionList.add(ClearPaintInstruction.INSTRUCTION);

        // Fetch the parent RenderEnvironment.
        final RenderEnvironment env = RenderEnvironment.getInstance();

        // Add the stored paint objects to the set of instructions, if present.
        if(env != null) {
            // The clear instruction above is always added first, even when no RenderEnvironment
            // instance exists. In that case it is the only instruction this node contributes.
            final List<CanvasRenderInstruction> defaultPaintInstructions = env.getDefaultPaintInstructions();
            // A null or empty list of defaults adds nothing after the clear instruction. Any
            // defaults present always follow it.
            if (defaultPaintInstructions != null && !defaultPaintInstructions.isEmpty()) {
                instructionList.addAll(defaultPaintInstructions);
            }
        }
    }
}
