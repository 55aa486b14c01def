package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * RectInstruction; draws a rectangle of width/height on a specified Canvas object using a
 * corresponding Paint object.
 */
public class RectInstruction implements CanvasRenderInstruction {
    /**
     * One RectF per instruction, reused every draw instead of being allocated each frame.
     */
    private final RectF rect = new RectF();

    /**
     * Basic Rectangle Drawable Constructor.
     *
     * @param width The width of the rectangle to draw.
     * @param height The height of the rectangle to draw.
     */
    public RectInstruction(float width, float height) {
        // Anchored at the origin. Where it lands depends on the canvas transform when it is drawn.
        this.rect.set(0, 0, width, height);
    }

    public RectInstruction(@NonNull Rect rect) {
        // Copies the int bounds into floats. Later changes to the given Rect do not affect this
        // instruction.
        this.rect.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** {@inheritDoc} */
    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.drawRect(rect, paint);
    }

    /**
     * Returns the rect associated with this instruction.
     *
     * @return The rect associated with this instruction.
     */
    protected RectF getRect() {
        // Returns the internal RectF. Changing it changes what render draws.
        return rect;
    }
}
