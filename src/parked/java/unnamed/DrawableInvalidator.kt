package unnamed

import android.graphics.drawable.Drawable

/**
 * Invalidates its host when the [Drawable] changes and runs the drawable's
 * scheduled updates on the main handler.
 */
class DrawableInvalidator(val invalidator: DrawableHost) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        invalidator.invalidate()
    }

    /**
     * The time is uptime-based, which is what Handler.postAtTime expects.
     */
    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        mainHandler.value.postAtTime(what, `when`)
    }

    /**
     * Removes every pending post of this runnable.
     */
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        mainHandler.value.removeCallbacks(what)
    }
}
