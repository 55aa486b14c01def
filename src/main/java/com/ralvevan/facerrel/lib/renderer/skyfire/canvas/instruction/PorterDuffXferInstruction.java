/*
 * Wraps one PorterDuff mode in a transfer mode built once at construction, and installs it on the
 * shared Paint at render time without drawing anything.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;

/**
 * Instruction that sets the transfer (blend) mode of the shared Paint.
 */
public class PorterDuffXferInstruction implements CanvasRenderInstruction {

    private final PorterDuffXfermode xfermode;

    public PorterDuffXferInstruction(@NonNull PorterDuff.Mode mode) {
        this.xfermode = new PorterDuffXfermode(mode);
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        // The mode stays on the Paint for later draws until another instruction sets one.
        paint.setXfermode(xfermode);
    }
}
