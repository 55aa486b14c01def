package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.List;

/**
 * RenderCachables define objects that contain internal data that is cached on an Android Canvas
 * object.
 */
public interface RenderCachable {

    /**
     * Request internal compilation of this objects full render instructions to the DrawCache so
     * that it can be efficiently rendered by the primary rendering thread of this rendering engine.
     *
     * @param renderInstructions A list of CanvasRenderInstructions that should be appended to with
     *                           any render instructions needed to fully replicate the internal data
     *                           to this object.
     */
    void computeRenderInstructions(@NonNull List<CanvasRenderInstruction> renderInstructions);
}
