/*
 * Runnable that takes a dismiss overlay out of layout with GONE and then resets its alpha to fully
 * opaque.
 */
package unnamed;

import android.support.wearable.view.DismissOverlayView;
import android.view.View;

public final class OverlayHideTask implements Runnable {

    public final DismissOverlayView overlay;

    public OverlayHideTask(DismissOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        this.overlay.setVisibility(View.GONE);
        this.overlay.setAlpha(1.0f);
    }
}
