/*
 * Runnable that retries surface initialization with the initializer's stored request and config,
 * passing false as the last argument.
 */
package unnamed;

public final class SurfaceRetryTask implements Runnable {
    public final SurfaceInitializer initializer;

    public SurfaceRetryTask(SurfaceInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void run() {
        SurfaceInitializer initializer = this.initializer;
        // Read when the task runs, not when it is built; if no request is stored, the task fails
        // with AssertionError.
        SurfaceRequestHandle surfaceRequest = initializer.surfaceRequest;
        if (surfaceRequest != null) {
            initializer.initializeSurface(surfaceRequest, initializer.surfaceConfig, false);
            return;
        }
        throw new AssertionError("surface request is required to retry initialization.");
    }
}
