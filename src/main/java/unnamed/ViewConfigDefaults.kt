/*
 * Holds a zero default flag value and the system tap timeout.
 */
package unnamed

import android.view.ViewConfiguration

object ViewConfigDefaults {

    const val defaultFlags: Int = 0

    val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()
}
