/*
 * Sends a trace report to TraceBridge only on API 29 or newer.
 */
package unnamed

import android.os.Build

object SdkGate {
  @JvmStatic
  fun reportIfApi29(traceId: Long, name: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) TraceBridge.report(traceId, name)
  }
}
