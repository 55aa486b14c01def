/*
 * Builds window metrics from bounds and density in two ways. Current metrics come from the system
 * WindowManager and the context's display density, while maximum metrics come from a compat bounds
 * helper and the supplied density provider.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.WindowManager

public object WindowMetricsProvider : WindowMetricsCalculator {
    override fun computeCurrentMetrics(context: Context, densityCompatHelper: DensityProvider): WindowMetrics {
        // currentWindowMetrics requires API level 30, and getSystemService with a class argument
        // requires API level 23.
        val wm = context.getSystemService(WindowManager::class.java)

        val density = context.resources.displayMetrics.density
        val bounds = wm.currentWindowMetrics.bounds

        return WindowMetrics(bounds, density)
    }

    override fun computeMaximumMetrics(activity: Activity, densityCompatHelper: DensityProvider): WindowMetrics {
        val bounds = WindowBounds(WindowCompat.from().computeBounds(activity))
        // For maximum metrics, density comes from the supplied helper rather than from the
        // context's resources.
        val density = densityCompatHelper.getDensity(activity)

        return WindowMetrics(bounds, density)
    }
}
