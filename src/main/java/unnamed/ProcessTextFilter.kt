/*
 * Acts as a one-argument function whose branch is picked by kind at construction, casting the
 * input to the type that branch expects, so a mismatched input throws. The listing branch asks the
 * package manager for activities matching a PROCESS_TEXT intent of type text/plain, then copies
 * those that qualify into a new list.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

// Kind 0 maps a device to its id; any other kind lists the PROCESS_TEXT activities usable from the given context.
class ProcessTextFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val device = input as ConnectedDevice
                return device.id
            }
            else -> {
                val context = input as Context
                val list = context.packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                    0
                )
                // Sized to the query result, the most entries that can be kept.
                val result = ArrayList<ResolveInfo>(list.size)
                for (i in 0 until list.size) {
                    val info = list[i]
                    // Activities of other apps must be exported and their permission granted
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        // A null permission needs no grant, so only a named one is checked.
                        if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            continue
                        }
                    }
                    // Activities of this app's own package skip both checks.
                    result.add(info)
                }
                return result
            }
        }
    }
}
