package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that resets the shared Paint to its defaults.
 */
public class ClearPaintInstruction implements CanvasRenderInstruction {

    public static final ClearPaintInstruction INSTRUCTION = new ClearPaintInstruction();

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.reset();
    }
}
