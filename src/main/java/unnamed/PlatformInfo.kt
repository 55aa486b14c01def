/*
 * Bundles host OS, debug flag and device identity; OS version and model default from Build.
 */
package unnamed

import android.os.Build

data class PlatformInfo(
    val platform: HostOs,
    val supportsWatchDetection: Boolean = true,
    val isDebugBuild: Boolean,
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceId: String,
    val deviceType: String = Build.MODEL
)
