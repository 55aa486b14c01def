/*
 * Watches the activity's decor view for children. When a splash screen view is added, it runs an
 * inset probe on that view and then unregisters itself. Children of any other type leave the
 * listener in place.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

import com.ralvevan.facerrel.ui.activities.MainActivity

class SplashHierarchyListener constructor(@JvmField val splashState: SplashScreenController, @JvmField val activity: MainActivity) :
    ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            // Probes whether the splash view consumes the system window insets; the outcome is not kept.
            val insets = WindowInsets.Builder().build()
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            if (insets === SplashScreenViews.targetView(child).computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty
            }
            (this.activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Removed children need no handling.
     */
    override fun onChildViewRemoved(parent: View, child: View) = Unit
}
