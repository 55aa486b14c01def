/*
 * Writes a fill or stroke style and a stroke width onto the shared Paint at render time; both stay
 * there for later draws until another instruction changes them.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that sets the fill/stroke style (and stroke width) of the shared Paint.
 */
public class StyleInstruction implements CanvasRenderInstruction {

    private final Paint.Style style;
    private final float strokeWidth;

    public StyleInstruction(@NonNull Paint.Style style, float strokeWidth) {
        this.style = style;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setStyle(style);
        // The width is set whatever the style; with plain FILL it does not change what is drawn.
        paint.setStrokeWidth(strokeWidth);
    }
}
