/*
 * Turns a timeout into one that respects the user's accessibility settings. Values of
 * Int.MAX_VALUE or more pass through unchanged. From API 29, TimeoutCompat.recommendedTimeout
 * gives the result. Below API 29, the timeout becomes unlimited only when axisOnly is set and
 * touch exploration is on.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

class AccessibilityTimeoutPolicy(context: Context) : TimeOffsetFunction {
    val accessibilityManager: AccessibilityManager

    override fun applyOffset(itemCount: Long, axisOnly: Boolean): Long {
        // The early return keeps a value that cannot fit the Int parameter of recommendedTimeout
        // from being truncated.
        var recommendedTimeoutMillis =
            if (itemCount < Int.MAX_VALUE.toLong()) {
                itemCount
            } else {
                return itemCount
            }
        val uiFlags = if (axisOnly) 7 else 3
        if (!Build.VERSION.SDK_INT.let { it < 29 }) {
            val recTimeout: Int =
                TimeoutCompat.recommendedTimeout(
                    accessibilityManager,
                    recommendedTimeoutMillis.toInt(),
                    uiFlags
                )
            // Int.MAX_VALUE is widened to Long.MAX_VALUE so that an unlimited result stays
            // unlimited as a Long.
            return if (recTimeout != Int.MAX_VALUE) {
                recTimeout.toLong()
            } else {
                return Long.MAX_VALUE
            }
        }
        return if (!axisOnly || !accessibilityManager.isTouchExplorationEnabled) {
            itemCount
        } else {
            Long.MAX_VALUE
        }
    }

    init {
        val service = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
        accessibilityManager = service as AccessibilityManager
    }
}
