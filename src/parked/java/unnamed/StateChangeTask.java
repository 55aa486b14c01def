/*
 * Applies an ActiveState change to a StreamController. The new state is always recorded, but work
 * runs only when it differs from the previous one. Going inactive either shuts the controller
 * down, after cancelling any pending retry, or, when a capture is pending, requests a close
 * instead. Going active without streaming cancels the streaming future and releases its handle.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Future;

public final class StateChangeTask implements Runnable {
    public final StreamController controller;
    public final CameraStream.ActiveState target;

    public StateChangeTask(StreamController controller, CameraStream.ActiveState target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final void run() {
        StreamController controller = this.controller;
        CameraStream.ActiveState previous = controller.activeState;
        CameraStream.ActiveState target = this.target;
        // Written before the comparison, so a repeated state is still stored but triggers nothing.
        controller.activeState = target;
        if (previous != target) {
            Objects.toString(target);
            if (target == CameraStream.ActiveState.INACTIVE) {
                if (controller.pendingCapture == null) {
                    StreamController.RetryTask pending = controller.retryTask;
                    if (pending == null) {
                        controller.shutdown(false);
                        return;
                    }
                    // The cancelled flag prevents a second cancel of the same retry; cancel(false)
                    // lets a retry that is already running finish without interruption.
                    if (!pending.cancelled) {
                        pending.cancelled = true;
                        Future future = pending.future;
                        if (future != null) {
                            future.cancel(false);
                            pending.future = null;
                        }
                    }
                    controller.retryTask = null;
                    controller.shutdown(false);
                    return;
                }
                // A pending capture defers shutdown: the flag is set, and an open session is
                // closed with argument 4; a closed or missing session needs nothing more.
                controller.closeRequested = true;
                StreamController.Session current = controller.currentSession;
                if (current != null && !current.isClosed()) {
                    controller.closeSession(controller.currentSession, 4, null);
                    return;
                }
                return;
            }
            if (target != CameraStream.ActiveState.ACTIVE_NON_STREAMING) {
                return;
            }
            Future future2 = controller.streamingFuture;
            if (future2 != null) {
                // The handle is released only when this call actually cancelled the future; if the
                // future had already finished or been cancelled, nothing is released.
                if (future2.cancel(false)) {
                    StreamHandle handle = controller.streamHandle;
                    if (handle == null) {
                        return;
                    }
                    StreamController.releaseStream(handle);
                    return;
                }
                return;
            }
            return;
        }
        Objects.toString(target);
    }
}
