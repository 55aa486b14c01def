/*
 * Callback that ignores its argument, closes the locked resource, notifies the close listener, and
 * returns what releasing the resource produces.
 */
package unnamed;

public final class CloseAndReleaseFunction implements ApplyCallback {
    public final LockedResource lockedResource;
    public final CloseListener closeListener;

    public CloseAndReleaseFunction(LockedResource lockedResource, CloseListener closeListener) {
        this.lockedResource = lockedResource;
        this.closeListener = closeListener;
    }

    @Override
    public final SurfaceSource apply(Object obj) {
        // The order is close, then notify, then release.
        this.lockedResource.close();
        this.closeListener.onClose();
        return this.lockedResource.release();
    }
}
