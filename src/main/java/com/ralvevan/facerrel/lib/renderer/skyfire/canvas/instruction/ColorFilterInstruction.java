/*
 * Builds one PorterDuff color filter when constructed and installs it on the shared Paint at
 * render time; it draws nothing itself.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Instruction that tints whatever the shared Paint draws with a color.
 */
public class ColorFilterInstruction implements CanvasRenderInstruction {

    private final PorterDuffColorFilter filter;

    public ColorFilterInstruction(@ColorInt int color, @NonNull PorterDuff.Mode mode) {
        this.filter = new PorterDuffColorFilter(color, mode);
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        // The filter stays on the Paint after this call, so it also tints what later instructions
        // draw with it.
        paint.setColorFilter(filter);
    }
}
