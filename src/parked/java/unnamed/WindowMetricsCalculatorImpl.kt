/*
 * Builds WindowMetrics in one of two ways. From a Context it uses the platform window manager's
 * current bounds and the display metrics density. From an Activity it uses a bounds helper and the
 * density helper's value.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.WindowManager

object WindowMetricsCalculatorImpl : FlowLauncher {

    override fun launchFromContext(
        context: Context,
        densityCompatHelper: DensityCompatHelper
    ): WindowMetrics {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val density = context.resources.displayMetrics.density

        // currentWindowMetrics is only available on API level 30 and higher.
        val platformMetrics = windowManager.currentWindowMetrics

        return WindowMetrics(platformMetrics.bounds, density)
    }

    override fun launchFromActivity(
        activity: Activity,
        densityCompatHelper: DensityCompatHelper
    ): WindowMetrics {
        val bounds = WindowBoundsHelper.getInstance().currentWindowBounds(activity)
        return WindowMetrics(RectBounds(bounds), densityCompatHelper.getDensity(activity))
    }
}
