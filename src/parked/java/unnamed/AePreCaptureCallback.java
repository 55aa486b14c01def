package unnamed;

/**
 * Callback that hands the result to the pipeline's handler and marks the capture as in progress.
 */
public final class AePreCaptureCallback implements AutoExposure.RemoteActivityCallback {
    /**
     * Handles pre-capture results for one pipeline.
     */
    public AePreCaptureCallback(CaptureController.Pipeline pipeline) {
        this.holder = pipeline;
    }
    
    @Override
    public final Object onPreCapture(final AutoExposure.RemoteActivityResult remoteActivityResult) {
        // The handler runs before isCapturing is set, so it still sees the previous state.
        final CaptureController.Pipeline pipeline = holder;
        pipeline.deps.resultHandler.onResult(remoteActivityResult);
        pipeline.state.isCapturing = true;
        return "AePreCapture";
    }
    
    public final CaptureController.Pipeline holder;
}
