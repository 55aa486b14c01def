/*
 * Serializable device ping record, encoded under a fixed serial name instead of its class name.
 */
package unnamed

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.wearable.PingPayload")
data class PingPayload (
    val pingTime: String,
    val osType: String,
    val osVersion: String,
    val deviceType: String,
    val deviceId: String,
    val appVersion: String
) {
    /**
     * Secondary constructor takes osVersion and deviceType from the running device's
     * Build.VERSION.RELEASE and Build.MODEL.
     */
    constructor(pingTime: String, osType: String, deviceId: String, appVersion: String) : this(
        pingTime,
        osType,
        Build.VERSION.RELEASE,
        Build.MODEL,
        deviceId,
        appVersion
    )
}
