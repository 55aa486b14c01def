/*
 * Removes a batch of camera use cases from the controller's repository, then updates the session
 * and controller state to match what remains. Only entries for which the repository's e method
 * returns true are removed; if none are, nothing else happens. Otherwise surfaces are refreshed,
 * and either streaming stops or the configuration is reapplied, depending on whether d() is empty.
 * When c() is empty, the session closes and the controller state changes by its current state.
 * Otherwise surfaces are detached, and preview restarts for an OPENED controller.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class UseCaseRemovalTask implements Runnable {
    public final CameraController controller;
    public final ArrayList useCases;

    public UseCaseRemovalTask(CameraController controller, ArrayList useCases) {
        this.controller = controller;
        this.useCases = useCases;
    }

    @Override
    public final void run() {
        CameraController controller = this.controller;
        ArrayList useCases = this.useCases;
        controller.getClass();

        ArrayList removed = new ArrayList();
        boolean canClose = false;
        boolean hasUseCaseRemoved = false;
        for (Object e : useCases) {
            CameraController.UseCaseEntry useCase = (CameraController.UseCaseEntry) e;
            if (controller.useCaseRepository.e(useCase.getId())) {
                androidx.camera.core.impl.y repository = controller.useCaseRepository;
                // Removed by id from the repository's a field and recorded in removed for the
                // emptiness check below.
                repository.a.remove(useCase.getId());
                removed.add(useCase.getId());
                // Compares classes exactly, so only entries whose type is SurfaceUseCase itself
                // set the flag, not subclasses.
                if (useCase.getType() == SurfaceUseCase.class) {
                    hasUseCaseRemoved = true;
                }
            }
        }

        if (!removed.isEmpty()) {
            TextUtils.join(", ", removed);

            controller.toString();
            if (hasUseCaseRemoved) {
                controller.session.handle.getClass();
            }

            controller.refreshSurfaces();

            if (controller.useCaseRepository.d().isEmpty()) {
                CaptureSession session = controller.session;
                SessionState sessionState = session.state;
                boolean wasActive = sessionState.active;
                sessionState.active = false;
                session.setStreaming(false);
            } else {
                controller.reconfigure();
                controller.applyConfig();
            }

            if (controller.useCaseRepository.c().isEmpty()) {
                controller.session.close();
                controller.releaseBuffers();
                controller.session.setEnabled(false);
                controller.cachedResult = controller.computeResult();
                controller.toString();
                // Branches on the State ordinal, so the case numbers depend on State's constant
                // order. Ordinals 3 and 4 return to INITIALIZED, 6 to 8 may close the session, 9
                // and 10 finish closing, and any other state is left unchanged.
                switch (controller.state.ordinal()) {
                    case 3:
                    case 4:
                        // The move to INITIALIZED follows a Checks2.checkState call given whether
                        // pendingSurface is null.
                        Checks2.checkState((String) null, controller.pendingSurface == null);

                        controller.setState(CameraController.State.INITIALIZED);
                        return;

                    case 6:
                    case 7:
                    case 8: {
                        // canClose becomes true when the frame tracker is idle. It also becomes
                        // true when the tracker is busy but a current capture token exists that
                        // has not completed. Any other case leaves it false.
                        if (!controller.frameTracker.isIdle()) {
                            CameraController.CaptureTracker.Token currentToken = controller.captureTracker.current;
                            if (currentToken != null && !currentToken.completed.get()) {
                                canClose = true;
                            }
                        } else {
                            canClose = true;
                        }

                        // In every 6 to 8 case the capture tracker is cancelled and the state set
                        // to CLOSING. closeSession runs only when canClose is true; otherwise the
                        // method ends with the controller in CLOSING.
                        controller.captureTracker.cancel();

                        controller.setState(CameraController.State.CLOSING);
                        if (canClose) {
                            Checks2.checkState((String) null, controller.pendingTasks.isEmpty());

                            controller.closeSession();
                            return;
                        }
                        break;
                    }
                    case 9:
                    case 10:
                        controller.setState(CameraController.State.CLOSING);
                        controller.finishClosing();
                        return;
                    default:
                        Objects.toString(controller.state);
                        controller.toString();
                        return;
                }
            } else {
                // When c() is not empty, surfaces are detached and buffers released, and preview
                // restarts only if the controller is OPENED.
                controller.detachSurfaces();
                controller.releaseBuffers();
                if (controller.state == CameraController.State.OPENED) {
                    controller.startPreview();
                }
            }
        }
    }
}
