package unnamed

import android.os.Build
import android.view.View

/**
 * Tracks IME insets animations and forwards the inset changes to [aC3].
 */
class InsetsAnimationListener(
    val hostCallback: aC3
) : UB3.b(if (!hostCallback.t) 1 else 0),
    Runnable,
    IW1,
    View.OnAttachStateChangeListener {

    // Set when an animation is prepared, cleared once it starts or ends.
    var isAnimating: Boolean = false
    // Set while an insets animation is running.
    var isFinished: Boolean = false
    var lastInsets: WB3? = null

    // Animation end
    override fun a(animation: UB3) {
        isAnimating = false
        isFinished = false
        val lastInsets = this.lastInsets
        // Insets are reapplied at the end only when a.b() is positive and insets were recorded.
        if (animation.a.b() > 0L && lastInsets != null) {
            val hostCallback: aC3 = hostCallback
            val impl = lastInsets.a_4
            hostCallback.s.f(eC3.a(impl.g(8)))
            hostCallback.r.f(eC3.a(impl.g(8)))
            aC3.b(hostCallback, lastInsets)
        }
        // Cleared so a later run or end cannot reapply stale insets.
        this.lastInsets = null
    }

    // Animation prepare
    override fun b(animation: UB3) {
        isAnimating = true
        isFinished = true
    }

    // Animation progress
    override fun c(insets: WB3, runningAnimations: MutableList<UB3>): WB3 {
        val hostCallback: aC3 = hostCallback
        aC3.b(hostCallback, insets)
        // When t is set, WB3.b is returned instead of the insets.
        return if (hostCallback.t) WB3.b else insets
    }

    override fun d(view: View, insets: WB3): WB3 {
        lastInsets = insets
        val hostCallback: aC3 = hostCallback
        val impl = insets.a_4
        hostCallback.r.f(eC3.a(impl.g(8)))

        // While prepared but not started, insets are left for the end or posted callback.
        if (isAnimating) {
            // On API 30 the insets are applied once the view has been laid out.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                view.post(this)
            }
        } else if (!isFinished) {
            // No animation is running; apply the insets directly.
            hostCallback.s.f(eC3.a(impl.g(8)))
            aC3.b(hostCallback, insets)
        }

        if (hostCallback.t) {
            return WB3.b
        }
        return insets
    }

    // Animation start
    override fun e(animation: UB3, bounds: UB3.a): UB3.a {
        isAnimating = false
        return bounds
    }

    override fun onViewAttachedToWindow(v: View) {
        // Requests insets on attach so d receives the current values.
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

    // Posted from onApplyWindowInsets on API level 30 only
    override fun run() {
        // Does nothing if the animation start already cleared the flag.
        if (!isAnimating) return
        isAnimating = false
        isFinished = false
        lastInsets?.let { lastInsets ->
            hostCallback.s.f(eC3.a(lastInsets.a_4.g(8)))
            aC3.b(hostCallback, lastInsets)
            this.lastInsets = null
        }
    }
}
