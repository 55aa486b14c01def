package unnamed

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import com.ralvevan.facerrel.renderer.WarmupLifecycle

class FirstDrawRunnable(
    val cancelFlag: Mutex,
    val observer: ViewTreeObserver,
    val drawListener: WarmupLifecycle.PreDrawListener,
    val renderer: WarmupLifecycle,
    val viewRef: WeakReference<*>,
) : Runnable {
    override fun run() {
        // Cancellation is checked before the cleanup and again after it.
        if (cancelFlag.cancelled) return
        // A ViewTreeObserver that is no longer alive throws on removal; a floating observer is
        // merged into the window's observer on attach, so the live one is used then.
        (if (observer.isAlive) observer else (viewRef.get() as? Activity)?.window?.decorView?.viewTreeObserver)
            ?.removeOnDrawListener(drawListener)
        renderer.cleanup = null
        if (!cancelFlag.cancelled) {
            // Reports only while the referenced object is still alive and is the resumed activity;
            // a cleared reference is skipped.
            if (viewRef.get() != null && renderer.resumedActivity.get() === viewRef.get()) {
                // Reports the "startup_first_draw" stage
                val tracker = renderer.startupTracker
                if (tracker.enabled) {
                    tracker.firstDrawSeen = true
                    tracker.flush()
                }
            }
        }
    }
}
