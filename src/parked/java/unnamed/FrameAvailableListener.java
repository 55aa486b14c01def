/*
 * On each frame-available callback, wraps the stored effect input in a new FrameTask and passes
 * that task to the pipeline's f method with false.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final androidx.media3.effect.i effectInput;
    public final androidx.media3.effect.s pipeline;

    public FrameAvailableListener(androidx.media3.effect.i effectInput, androidx.media3.effect.s pipeline) {
        this.effectInput = effectInput;
        this.pipeline = pipeline;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        androidx.media3.effect.i input = this.effectInput;
        // A null input throws NullPointerException here, before any task is built.
        input.getClass();
        FrameTask task = new FrameTask(input);
        pipeline.f(task, false);
    }
}
