package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode;

/**
 * Instruction that clears the whole canvas: ALPHA wipes it to transparent, RGB_BUFFER fills it
 * with a color.
 */
public class ClearScreenInstruction implements CanvasRenderInstruction {

    private final ClearMode clearMode;
    @ColorInt private final int color;

    public ClearScreenInstruction(@NonNull ClearMode clearMode, @ColorInt int color) {
        this.clearMode = clearMode;
        this.color = color;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        if (clearMode == ClearMode.ALPHA) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawColor(color);
        }
    }
}
