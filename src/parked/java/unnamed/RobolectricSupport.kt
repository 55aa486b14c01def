/*
 * Holds an action listener that ignores every action, set only when Build.FINGERPRINT equals
 * robolectric in any letter case, and null otherwise.
 */
package unnamed

import android.os.Build

object RobolectricSupport {
    val isRobolectric: ActionListener2? =
        if (Build.FINGERPRINT?.lowercase() == "robolectric") RobolectricListener() else null

    class RobolectricListener : ActionListener2 {
        override fun onAction(action: RobolectricEvent) {
        }
    }
}
