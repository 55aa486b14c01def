package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.engine.input.ClickBoundable;
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.RenderCachable;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.List;

/**
 * A SceneNode that lays down canvas render instructions for itself and its subtree, one render
 * pass at a time.
 */
public abstract class RenderableNode extends SceneNode implements RenderCachable, ClickBoundable {

    /** The passes in the order they are drawn. */
    public static final RenderPass[] DRAW_ORDER = {RenderPass.INITIALIZE, RenderPass.PRE,
            RenderPass.DEFAULT, RenderPass.TRANSPARENCY, RenderPass.POST, RenderPass.DEBUG,
            RenderPass.FINAL};

    /**
     * Computes the instructions of every pass for this subtree, in draw order.
     */
    @Override
    public void computeRenderInstructions(@NonNull List<CanvasRenderInstruction> renderInstructions) {
        for (RenderPass renderPass : DRAW_ORDER) {
            computeRenderPass(renderInstructions, renderPass);
        }
    }

    /**
     * Computes the instructions that this subtree draws in one pass.
     */
    public abstract void computeRenderPass(@NonNull List<CanvasRenderInstruction> instructions,
                                           @NonNull RenderPass renderPass);

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public Bound2D getClickBound() {
        return null;
    }

    @Override
    public boolean onClicked() {
        return false;
    }
}
