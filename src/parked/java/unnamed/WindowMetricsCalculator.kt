package unnamed

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/** Implementation of [WindowMetricsCalculatorBase]. */
object WindowMetricsCalculator : WindowMetricsCalculatorBase {

    override fun getWindowBounds(context: Context,
                                 densityCompatHelper: DensityProvider): WindowMetrics {
        // If it is a UI Context, its own WindowManager is used; otherwise the WindowManager of
        // the application Context is used. Either way the bounds are the current window bounds.
        val wm = if (context.isUiContext) {
            context
                .getSystemService(WindowManager::class.java)
        } else {
            context
                .applicationContext
                .getSystemService(WindowManager::class.java)
        }

        // Bounds and density are read from the same WindowManager, so both describe one window.
        val newBounds = wm.currentWindowMetrics.bounds
        val newDensity = wm.currentWindowMetrics.density
        return WindowMetrics(newBounds, newDensity)
    }

    /**
     * Unlike getWindowBounds, the bounds come from the activity through PlatformCompat, and the
     * density comes from densityCompatHelper.
     */
    override fun getActivityBounds(activity: Activity,
                                   densityCompatHelper: DensityProvider): WindowMetrics {
        val newBounds = Bounds(PlatformCompat.platformFeatures.getBounds(activity))
        val newDensity = densityCompatHelper.density(activity)
        return WindowMetrics(newBounds, newDensity)
    }
}
