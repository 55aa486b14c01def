/*
 * Handles the outcome of a submitted camera capture request for a CaptureController. Success
 * releases the capture control. On failure, unless the request was aborted, it sends a
 * CaptureError carrying the first capture config's id to the pipeline's error consumer and then
 * releases the control.
 */
package unnamed;

import androidx.camera.core.ImageCaptureException;

import java.util.ArrayList;

public final class CaptureResultCallback implements ResultCallback {
    public final CaptureController controller;
    public final PendingCaptureRequest request;

    public CaptureResultCallback(CaptureController controller, PendingCaptureRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        Void unused = (Void) result;
        this.controller.captureControl.release();
    }

    @Override
    public void onFailure(Throwable throwable) {
        // An aborted request returns early, so this callback neither reports an error nor releases
        // the capture control.
        if (((RequestState) this.request.state).aborted) {
            return;
        }
        // The id comes from the first config only, so the config list must not be empty.
        int captureId = ((androidx.camera.core.impl.i) ((ArrayList) this.request.captureConfigs).get(0)).b();
        if (throwable instanceof ImageCaptureException) {
            CapturePipeline pipeline = this.controller.pipeline;
            CaptureError error = new CaptureError(captureId, (ImageCaptureException) throwable);
            pipeline.getClass();
            // The main-thread check comes before the consumer call, so this failure path has to
            // run on the main thread.
            Threads.checkMainThread();
            pipeline.edge.errorConsumer.accept(error);
        } else {
            CapturePipeline pipeline = this.controller.pipeline;
            CaptureError error = new CaptureError(captureId,
                    new ImageCaptureException("Failed to submit capture request", throwable));
            pipeline.getClass();
            Threads.checkMainThread();
            pipeline.edge.errorConsumer.accept(error);
        }
        this.controller.captureControl.release();
    }
}
