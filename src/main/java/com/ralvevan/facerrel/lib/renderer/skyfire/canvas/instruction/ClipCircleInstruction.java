package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

/**
 * Instruction that saves the canvas and clips it to a circle; {@link TransformInstruction#RESTORE}
 * undoes it.
 */
public class ClipCircleInstruction implements CanvasRenderInstruction {

    private final Path clip = new Path();

    public ClipCircleInstruction(float centerX, float centerY, float radius) {
        clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.save();
        canvas.clipPath(clip);
    }
}
