/*
 * Result callback for a VideoCapture surface update. A success moves the owner's source state to
 * active streaming or active non-streaming and notifies K(); a failure is logged unless the update
 * was cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class SurfaceUpdateCallback implements lY0 {
    public final AW3 owner;
    public final AE.d expectedToken;
    public final boolean streaming;

    public SurfaceUpdateCallback(AW3 videoCaptureOwner, AE.d future, boolean isStreaming) {
        owner = videoCaptureOwner;
        expectedToken = future;
        streaming = isStreaming;
    }

    @Override
    public final void onFailure(Throwable error) {
        // Cancellation is expected and is not logged.
        if (!(error instanceof CancellationException)) {
            QO1.b("VideoCapture", "Surface update completed with unexpected exception", error);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        AW3 capture = owner;
        // Only the latest surface update may change the source state.
        if (expectedToken == capture.v) {
            rX3.a current = capture.x_2;
            // An INACTIVE state is left as it is.
            if (current != rX3.a.INACTIVE) {
                rX3.a state;
                if (streaming) {
                    state = rX3.a.ACTIVE_STREAMING;
                } else {
                    state = rX3.a.ACTIVE_NON_STREAMING;
                }
                // The state is written and published only when it actually changes.
                if (state != current) {
                    capture.x_2 = state;
                    capture.K().g(state);
                }
            }
        }
    }
}
