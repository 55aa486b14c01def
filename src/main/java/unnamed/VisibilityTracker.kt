/*
 * While attached, isVisible is recomputed on each global layout and scroll of the view's tree.
 * attach registers both listeners and takes a first reading, and detach removes them. A repeated
 * call of either does nothing, and after detach isVisible keeps its last value.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Keeps track of whether [view] is on screen: [isVisible] follows each layout and scroll of its window. */
class VisibilityTracker(val view: View) : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    var isVisible = false
        private set

    private var attached = false

    fun attach() {
        if (attached) return
        attached = true
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        view.viewTreeObserver.addOnScrollChangedListener(this)
        update()
    }

    fun detach() {
        if (!attached) return
        attached = false
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.viewTreeObserver.removeOnScrollChangedListener(this)
    }

    override fun onGlobalLayout() = update()

    override fun onScrollChanged() = update()

    private fun update() {
        // This is true only when the view is shown and some part of it lies on screen; the fresh
        // Rect only receives the clipped bounds.
        isVisible = view.isShown && view.getGlobalVisibleRect(Rect())
    }
}
