package com.ralvevan.facerrel.lib.renderer.skyfire.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * A CanvasRenderable is able to run a CanvasRenderInstruction or a list of CanvasRenderInstructions
 * on an Android {@link android.graphics.Canvas} object.
 */
public interface CanvasRenderable {

    /**
     * Executes a single Canvas render instruction.
     *
     * @param canvas The Canvas object to render on.
     * @param paint The Android Paint object associated with the above Canvas object.
     */
    void render(@NonNull Canvas canvas, @NonNull Paint paint);
}
