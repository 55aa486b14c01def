/*
 * Keeps a Path given at construction and, on each render, draws it with whatever style, filter and
 * blend mode earlier instructions left on the shared Paint.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

/**
 * Instruction that draws a path with the shared Paint.
 */
public class PathInstruction implements CanvasRenderInstruction {

    private final Path path;

    public PathInstruction(@NonNull Path path) {
        this.path = path;
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.drawPath(path, paint);
    }
}
