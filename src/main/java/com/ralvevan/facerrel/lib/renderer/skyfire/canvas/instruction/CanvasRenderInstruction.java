package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * Interface defining an instruction to update the contents of an Android Canvas.
 */
public interface CanvasRenderInstruction {

    /**
     * Executes a single Canvas render instruction.
     *
     * @param canvas The Canvas object to render on.
     * @param paint The Android Paint object associated with the above Canvas object.
     */
    void render(@NonNull Canvas canvas, @NonNull Paint paint);
}
