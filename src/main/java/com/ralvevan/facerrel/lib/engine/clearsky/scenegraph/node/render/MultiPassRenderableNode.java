/*
 * For each render pass, a node either brackets its children's instructions between its own pre-
 * and post-traversal instructions, or, when the pass is not its own, adds nothing itself and may
 * still let its children draw. Subclasses supply only the two bracket steps; the pass check and
 * the walk over children live here.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.List;

/**
 * A RenderableNode that draws in one render pass (or in all of them, {@link RenderPass#ALL}).
 * Its pre-traversal instructions come before its children's and its post-traversal ones after.
 */
public abstract class MultiPassRenderableNode extends RenderableNode {

    private RenderPass renderPass;

    /** Whether the children are still drawn in the passes this node itself does not draw in. */
    private final boolean shouldDrawThrough;

    public MultiPassRenderableNode(@NonNull RenderPass renderPass) {
        this(renderPass, true);
    }

    public MultiPassRenderableNode(@NonNull RenderPass renderPass, boolean shouldDrawThrough) {
        this.renderPass = renderPass;
        this.shouldDrawThrough = shouldDrawThrough;
    }

    public synchronized RenderPass getRenderPass() {
        return renderPass;
    }

    public synchronized void setRenderPass(@NonNull RenderPass renderPass) {
        this.renderPass = renderPass;
    }

    protected boolean shouldRender(@NonNull RenderPass renderPass) {
        final RenderPass ownPass = getRenderPass();
        return ownPass == RenderPass.ALL || ownPass == renderPass;
    }

    @Override
    public void computeRenderPass(@NonNull List<CanvasRenderInstruction> instructions,
                                  @NonNull RenderPass renderPass) {
        // This is computed once, so the post-traversal step runs exactly when the pre-traversal
        // step did, even if setRenderPass is called mid-traversal. That keeps pairs such as a
        // transform and its restore balanced.
        final boolean renders = shouldRender(renderPass);
        if (renders) {
            computePreTraversalRenderInstructions(instructions, renderPass);
        }
        // Example: a node set to TRANSPARENCY and asked for DEFAULT emits nothing itself but still
        // walks its children when shouldDrawThrough is true; when it is false, the whole subtree
        // is left out of that pass.
        if (renders || shouldDrawThrough) {
            for (GraphNode child : getChildren()) {
                if (child instanceof RenderableNode) {
                    ((RenderableNode) child).computeRenderPass(instructions, renderPass);
                }
            }
        }
        if (renders) {
            computePostTraversalRenderInstructions(instructions, renderPass);
        }
    }

    protected abstract void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                                  @NonNull RenderPass renderPass);

    protected abstract void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                                   @NonNull RenderPass renderPass);
}
