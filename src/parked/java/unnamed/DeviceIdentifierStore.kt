/*
 * Holds a UUID source and two delay values next to fixed constants, and passes the context and 0
 * to ContextHolder2.
 */
package unnamed

import android.content.Context
import kotlin.time.Duration.Companion.minutes

internal class DeviceIdentifierStore(
    androidContext: Context,
    val deviceIdentifier: UuidSource,
    val initialDelay: Long,
    val maxDelay: Long
) : ContextHolder2(
    androidContext,
    0
) {

    companion object {
        val DEFAULT_TIMEOUT = 1.minutes
    }
    val versionCode = 517
    val enabled = true

}
