/*
 * Gates a whole subtree on a visible flag. The node adds no instructions of its own and, while
 * hidden, skips its children in every pass regardless of the draw-through setting.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.List;

/**
 * Draws its children only while it is visible.
 */
public class VisibilityNode extends MultiPassRenderableNode {

    private boolean visible;

    public VisibilityNode() {
        this(true);
    }

    public VisibilityNode(boolean visible) {
        super(RenderPass.ALL);
        this.visible = visible;
    }

    public synchronized boolean isVisible() { return visible; }

    public synchronized void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public void computeRenderPass(@NonNull List<CanvasRenderInstruction> instructions, @NonNull RenderPass renderPass) {
        // The flag is read once per pass through the locked getter, so a toggle takes effect from
        // the next pass computed.
        if (isVisible()) {
            // Delegating keeps the usual pass check and child walk; because the pass is ALL, every
            // child is visited while the node is visible.
            super.computeRenderPass(instructions, renderPass);
        }
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }
}
