/*
 * Looks up the activity's container view, its first child, that child's FrameLayout params and its
 * ViewTreeObserver at construction. Each of these is null when the step before it is null, and the
 * params are also null when they are not FrameLayout params. It also holds a LayoutCallback, a
 * reusable Rect and a previous height that starts at zero.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.appsflyer.R
import com.ralvevan.facerrel.ui.activities.WebViewActivity

class LayoutWatcher(activity: WebViewActivity) {
    @JvmField
    val container: ViewGroup? = activity.findViewById<ViewGroup>(R.id.container)
    @JvmField
    val contentView: View? = this.container?.getChildAt(0)
    @JvmField
    val contentLayoutParams: FrameLayout.LayoutParams? = this.contentView?.layoutParams as? FrameLayout.LayoutParams
    @JvmField
    val layoutObserver: ViewTreeObserver? = this.contentView?.viewTreeObserver
    @JvmField
    val globalLayoutListener = LayoutCallback(this, 17)
    @JvmField
    val visibleRect = Rect()
    @JvmField
    var previousHeight = 0
}
