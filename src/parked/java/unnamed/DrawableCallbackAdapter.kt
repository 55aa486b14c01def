/*
 * Routes a drawable's callbacks to other parts of the program: invalidation goes to
 * InvalidationHelper for owner, while scheduling and unscheduling post to or remove from the
 * Handler held by HandlerHolder.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler

class DrawableCallbackAdapter(val owner: DrawState) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        InvalidationHelper.invalidate(owner)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        (HandlerHolder.lazyHandler.value as Handler).postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        (HandlerHolder.lazyHandler.value as Handler).removeCallbacks(what)
    }
}
