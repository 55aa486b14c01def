/*
 * Releases the resources of the controller host's current session when run; does nothing when that
 * host has no session.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable {
    public final ReleaseController controller;

    public ReleaseRunnable(ReleaseController releaseController) {
        this.controller = releaseController;
    }

    @Override
    public final void run() {
        Session session = this.controller.host.session;
        if (session != null) {
            session.resources.release();
        }
    }
}
