package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that draws a circle centred on the origin.
 */
public class CircleInstruction implements CanvasRenderInstruction {

    private final float radius;

    public CircleInstruction(float radius) {
        this.radius = radius;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.drawCircle(0, 0, radius, paint);
    }
}
