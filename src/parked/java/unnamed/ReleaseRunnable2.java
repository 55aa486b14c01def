/*
 * Starts releasing a camera session unless it is already releasing or released, so repeat runs do
 * nothing. It reports CLOSED with a CameraError of code 8 and moves to RELEASING. It then closes
 * the image reader and surface holder. Finally it reconfigures if a configuration is pending, or
 * finishes the release otherwise.
 */
package unnamed;

public final class ReleaseRunnable2 implements Runnable {
    public final CameraSession session;

    public ReleaseRunnable2(CameraSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        CameraSession session = this.session;
        session.toString();
        if (session.state != CameraSession.State.RELEASING && session.state != CameraSession.State.RELEASED) {
            CameraError cameraError = new CameraError(8, null);
            session.stateListener.notifyStatus(SessionStatus.Status.CLOSED, cameraError);
            session.setState(CameraSession.State.RELEASING, cameraError, true);
            session.imageReader.close();
            session.surfaceHolder.release();
            if (session.pendingConfig != null) {
                session.reconfigure();
            } else {
                session.finishRelease();
            }
        }
    }
}
