/*
 * Adds a single color-filter instruction before its children, built once from a color and a
 * blending mode that defaults to multiply. It overrides only the pre-traversal step and keeps no
 * mutable state, so the same instruction object is emitted on every call.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ColorFilterInstruction;

import java.util.List;

/**
 * Tints what is drawn below it with a color (multiplied in, unless another mode is given).
 */
public class ColorFilterNode extends PaintNode {

    private final ColorFilterInstruction instruction;

    public ColorFilterNode(@ColorInt int color) {
        this(color, PorterDuff.Mode.MULTIPLY);
    }

    public ColorFilterNode(@ColorInt int color, @NonNull PorterDuff.Mode mode) {
        super();
        // Color and mode are fixed here; there are no setters, so a different tint needs a new
        // node.
        this.instruction = new ColorFilterInstruction(color, mode);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        instructions.add(instruction);
    }
}
