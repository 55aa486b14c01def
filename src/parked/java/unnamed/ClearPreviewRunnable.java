/*
 * Clears the h and g fields of the wrapped view object only when h is still the callback captured
 * at construction, then disposes l if it is set and clears it.
 */
package unnamed;

public final class ClearPreviewRunnable implements Runnable {
    public final androidx.camera.view.f this$0;
    public final Callback $listener;

    public ClearPreviewRunnable(androidx.camera.view.f fVar, Callback callback) {
        this.this$0 = fVar;
        this.$listener = callback;
    }

    @Override
    public final void run() {
        androidx.camera.view.f view = this.this$0;
        Callback callback = view.h;
        if (callback != null) {
            Callback callback2 = this.$listener;
            // Identity check, so a callback placed on h after this runnable was made is left in
            // place.
            if (callback == callback2) {
                view.h = null;
                view.g = null;
            }
        }
        Disposable3 disposable = view.l;
        if (disposable != null) {
            disposable.dispose();
            view.l = null;
        }
    }
}
