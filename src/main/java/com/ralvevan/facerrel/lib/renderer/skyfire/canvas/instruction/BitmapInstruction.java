package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * Instruction that draws a bitmap scaled into a rectangle.
 */
public class BitmapInstruction implements CanvasRenderInstruction {

    private final Bitmap bitmap;
    private final RectF bounds;

    public BitmapInstruction(@NonNull Bitmap bitmap, @NonNull RectF bounds) {
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }
}
