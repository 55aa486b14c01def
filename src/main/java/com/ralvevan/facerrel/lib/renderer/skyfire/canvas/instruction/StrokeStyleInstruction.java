package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that sets the Paint to stroke with the given line width.
 */
public class StrokeStyleInstruction implements CanvasRenderInstruction {

    private final float strokeWidth;

    public StrokeStyleInstruction(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
}
