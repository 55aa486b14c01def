/*
 * Fixed defaults: the flags getter returns 0 on every access, and the system tap timeout is read
 * once at initialization and widened to Long.
 */
package unnamed

import android.view.ViewConfiguration

internal object ViewConfigurationDefaults {
    val defaultFlags get() = 0
    val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()
}
