/*
 * Holds a mutable paint color and alpha and emits them as a new color instruction before its
 * children on each traversal. Getters, setters and the emit step share the node's lock, so each
 * emitted instruction reads both fields under one lock.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.ColorInstruction;

import java.util.List;

/**
 * Sets the paint color and alpha (0..255) for everything below it.
 */
public class ColorNode extends PaintNode {

    @ColorInt private int color;
    private int alpha;

    public ColorNode(@ColorInt int color) {
        // The alpha defaults to the color's own alpha byte, so 0x80FF0000 gives 128.
        this(color, Color.alpha(color));
    }

    public ColorNode(@ColorInt int color, int alpha) {
        super();
        this.color = color;
        this.alpha = alpha;
    }

    /** Turns an opacity fraction (0..1) into a paint alpha (0..255). */
    public static int toAlphaInt(double fraction) {
        // The value is clamped first and then rounded: 0.5 gives 127.5, rounded to 128; 1.3 clamps
        // to 1 and gives 255; a negative value gives 0.
        return (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * 0xFF);
    }

    public synchronized int getColor() { return color; }

    public synchronized void setColor(@ColorInt int color) { this.color = color; }

    public synchronized int getAlpha() { return alpha; }

    public synchronized void setAlpha(int alpha) { this.alpha = alpha; }

    @Override
    protected synchronized void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                                      @NonNull RenderPass renderPass) {
        instructions.add(new ColorInstruction(color, alpha));
    }
}
