/*
 * Runnable that runs every action pending on the view's h queue inside a system trace section
 * named for the out-of-frame executor.
 */
package unnamed;

import android.os.Trace;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;

public final class OutOfFrameRunnable implements Runnable {
    public final AndroidComposeView view;

    public OutOfFrameRunnable(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void run() {
        AndroidComposeView androidComposeView = this.view;
        Class<?> cls = AndroidComposeView.b1;
        Trace.beginSection("AndroidOwner:outOfFrameExecutor");
        try {
            // Drain queued actions, newest first
            while (!androidComposeView.h.isEmpty()) {
                // isEmpty is checked again before each pop, so an action queued by another action
                // still runs in this same pass. The finally block closes the trace section even if
                // an action throws.
                androidComposeView.h.removeLast().invoke();
            }
            Unit done = Unit.a;
        } finally {
            Trace.endSection();
        }
    }
}
