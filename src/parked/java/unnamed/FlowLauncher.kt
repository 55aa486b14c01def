/*
 * Declares two ways to obtain WindowMetrics: from an Activity or from a plain Context.
 */
package unnamed

import android.app.Activity
import android.content.Context

public interface FlowLauncher {
  public fun launchFromActivity(
    activityContext: Activity,
    densityHelper: DensityCompatHelper,
  ): WindowMetrics

  public fun launchFromContext(
    applicationContext: Context,
    densityHelper: DensityCompatHelper,
  ): WindowMetrics
}
