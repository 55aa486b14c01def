/*
 * Brackets transformed drawing: this instruction saves the canvas and applies a matrix, and the
 * shared RESTORE instance pops that saved state.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Instruction that saves the canvas and applies a transform to it; {@link #RESTORE} undoes it.
 */
public class TransformInstruction implements CanvasRenderInstruction {

    public static final CanvasRenderInstruction RESTORE = new CanvasRenderInstruction() {
        @Override
        public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
            canvas.restore();
        }
    };

    private final Matrix matrix;

    public TransformInstruction(@NonNull Matrix matrix) {
        // The matrix is copied, so changing the caller's Matrix later does not alter this
        // instruction.
        this.matrix = new Matrix(matrix);
    }

    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.save();
        // concat multiplies onto the current transform, so nested transforms compose rather than
        // replace one another.
        canvas.concat(matrix);
    }
}
