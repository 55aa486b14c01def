package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that turns on anti-aliasing (and bitmap filtering) on the shared Paint.
 */
public class AntiAliasInstruction implements CanvasRenderInstruction {

    public static final AntiAliasInstruction INSTANCE = new AntiAliasInstruction();

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }
}
