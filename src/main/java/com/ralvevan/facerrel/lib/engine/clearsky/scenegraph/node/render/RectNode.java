/*
 * Emits a rectangle instruction before its children in the default pass. The rectangle is computed
 * from the current size and a fixed alignment on every render, so a size change needs no cache to
 * be cleared. The same rounded rectangle serves as the click bound.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;
import com.ralvevan.facerrel.lib.engine.input.bounds.RectBound;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.RectInstruction;

import java.util.List;

/**
 * Draws a width x height rectangle placed against the origin as its alignment says.
 */
public class RectNode extends DependencySceneNode {

    public static final Alignment DEFAULT_ALIGNMENT = Alignment.TOP_LEFT;

    private float width;
    private float height;
    private final Alignment alignment;

    public RectNode(float width, float height, @NonNull Alignment alignment) {
        super(RenderPass.DEFAULT);
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }

    /**
     * Both values change under the lock, so a render never sees a new width with an old height.
     */
    public synchronized void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The rectangle in local coordinates. */
    @NonNull
    public synchronized RectF getBounds() {
        // The alignment scalar, taken relative to TOP_LEFT, turns the size into an offset from the
        // origin; for example, a scalar of -0.5 with width 100 gives left -50 and right 50.
        final float left = width * alignment.getAlignScalarX(Alignment.TOP_LEFT);
        final float top = height * alignment.getAlignScalarY(Alignment.TOP_LEFT);
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        final RectF bounds = getBounds();
        final Rect rect = new Rect();
        // Each edge is rounded to the nearest integer, so 10.4 becomes 10 and 10.6 becomes 11. The
        // drawn and clickable rectangles can therefore differ from getBounds by up to half a unit
        // per edge.
        bounds.round(rect);
        instructions.add(new RectInstruction(rect));
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }

    @Override
    public Bound2D getClickBound() {
        final Rect rect = new Rect();
        getBounds().round(rect);
        return new RectBound(rect);
    }
}
