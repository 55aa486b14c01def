/*
 * Reads display density from the current window metrics, and forwards fling velocity limits for a
 * given input device, axis and source to ViewConfiguration.
 */
package unnamed

import android.content.Context
import android.view.ViewConfiguration
import android.view.WindowManager

object DisplayDensityProvider: DensityProvider {
    override fun getDensity2(context: Context): Float {
        return context.getSystemService(WindowManager::class.java)
            .currentWindowMetrics.density
    }

    /**
     * Both fling results are scaled to the display, in pixels per second.
     */
    fun getScaledMaxFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int = configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source)
    fun getScaledMinFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int = configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source)

}
