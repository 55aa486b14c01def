package unnamed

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
        // A ViewTreeObserver that is no longer alive throws on removal, so it is checked first.
        if (observer.isAlive) observer.removeOnDrawListener(drawListener)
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
