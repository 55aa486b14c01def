package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for wearable ping/pong communication.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.wearable.PongPayload")
data class PongPayload(
    val deviceType: String? = null,
    val deviceId: String? = null,
    val osType: String? = null,
    val osVersion: String? = null,
    val osSdkInt: Int? = null,
    val appVersion: String? = null,
    val pingTime: Long = 0L,
    @SerialName("selected")
    val isSelected: Boolean = false,
)
