/*
 * Holds text, typeface, size and alignment, and on render writes the last three onto the shared
 * Paint before drawing the text at the origin, so placing it is left to the canvas transform in
 * force.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

/**
 * Instruction that draws one line of text at the origin, its baseline at y = 0.
 */
public class RenderTextInstruction implements CanvasRenderInstruction {

    private final String text;
    private final Typeface typeface;
    private final float size;
    private final Paint.Align alignment;

    public RenderTextInstruction(String text, Typeface typeface, float size, Paint.Align alignment) {
        this.text = text;
        this.typeface = typeface;
        this.size = size;
        this.alignment = alignment;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        // A null text draws nothing and leaves the Paint untouched.
        if (text == null) {
            return;
        }
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        // A null alignment falls back to LEFT, so the text starts at x = 0.
        paint.setTextAlign(alignment != null ? alignment : Paint.Align.LEFT);
        canvas.drawText(text, 0, 0, paint);
    }
}
