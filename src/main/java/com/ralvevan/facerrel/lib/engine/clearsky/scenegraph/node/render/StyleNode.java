/*
 * Emits one prebuilt style instruction, fill or stroke plus a stroke width, before its children.
 * It has no mutable state, so the same object is reused for every pass and frame.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.StyleInstruction;

import java.util.List;

/**
 * Sets whether the shapes below it are filled or stroked (and how wide the stroke is).
 */
public class StyleNode extends PaintNode {

    private final StyleInstruction instruction;

    public StyleNode(@NonNull Paint.Style style) {
        // A stroke width of 1 is used when none is given, and it is passed along even with a fill
        // style.
        this(style, 1f);
    }

    public StyleNode(@NonNull Paint.Style style, float strokeWidth) {
        super();
        this.instruction = new StyleInstruction(style, strokeWidth);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        instructions.add(instruction);
    }
}
