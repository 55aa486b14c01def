package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Instruction that sets the current color of a Paint.
 */
public class ColorInstruction implements CanvasRenderInstruction {

    // Built-in color instructions.
    public static final ColorInstruction MAGENTA = new ColorInstruction(Color.MAGENTA);
    /**
     * These shared instances hold only final fields, so one instance can be reused in many caches.
     */
    public static final ColorInstruction WHITE = new ColorInstruction(Color.WHITE);
    public static final ColorInstruction BLACK = new ColorInstruction(Color.BLACK);
    public static final ColorInstruction BLUE = new ColorInstruction(Color.BLUE);
    public static final ColorInstruction RED = new ColorInstruction(Color.RED);
    public static final ColorInstruction GREEN = new ColorInstruction(Color.GREEN);

    @ColorInt private final int color;
    private final int alpha;

    /**
     * Constructor which sets up a new ColorInstruction with the specified value.
     *
     * @param color An Android Color Integer as defined by the Android Color class.
     */
    public ColorInstruction(@ColorInt int color) {
        // 0xFF is fully opaque. It replaces any alpha carried in the color, because render sets
        // alpha after color.
        this(color, 0xFF);
    }

    /**
     * Constructor which sets up a new ColorInstruction with the specified value.
     *
     * @param color An Android Color Integer as defined by the Android Color class.
     * @param alpha An alpha value between 0 (totally transparent) and 255 (totally opaque).
     */
    public ColorInstruction(@ColorInt int color, int alpha) {
        this.color = color;
        // Clamps alpha to 0..255. For example, 300 becomes 255 and -5 becomes 0.
        this.alpha = (alpha > 0xFF ? 0xFF : (alpha < 0 ? 0 : alpha));
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setColor(this.color);
        // Must follow setColor, which also sets alpha from the color's top byte. Swapping the two
        // lines would let the color's alpha win.
        paint.setAlpha(this.alpha);
    }
}
