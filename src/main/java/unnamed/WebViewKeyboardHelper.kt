/*
 * Gathers, once at construction, what is needed to track layout changes of an activity's content:
 * the view group with id container, its first child, that child's FrameLayout params and view tree
 * observer, a KeyboardListener given this helper, and a reusable Rect. Missing views leave the
 * dependent fields null instead of throwing.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.ralvevan.facerrel.ui.activities.WebViewActivity

class WebViewKeyboardHelper(activity: WebViewActivity) {
    /**
     * The only mutable field; it starts at 0 until something assigns a height to it.
     */
    @JvmField
    var previousHeight = 0

    @JvmField
    val contentRoot: ViewGroup?

    @JvmField
    val contentChild: View?

    @JvmField
    val childParams: FrameLayout.LayoutParams?

    @JvmField
    val layoutObserver: ViewTreeObserver?

    @JvmField
    val listener: KeyboardListener

    @JvmField
    val visibleRect: Rect

    init {
        val contentRoot: ViewGroup? = activity.findViewById<ViewGroup>(R.id.container)
        this.contentRoot = contentRoot
        this.contentChild = contentRoot?.getChildAt(0)
        // The as? cast gives null both when there is no child and when its params are not
        // FrameLayout.LayoutParams.
        this.childParams = contentChild?.layoutParams as? FrameLayout.LayoutParams
        this.layoutObserver = if (contentChild != null)
            contentChild.viewTreeObserver else null
        this.listener = KeyboardListener(this)
        this.visibleRect = Rect()
    }
}
