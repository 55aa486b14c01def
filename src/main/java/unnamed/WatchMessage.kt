/*
 * Sealed message hierarchy whose one case, PongMessage, carries a PongPayload and is serialized
 * under a fixed name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class WatchMessage {
    @Serializable
    @SerialName("io.facer.kmm.data.model.wearable.WatchMessage.PongMessage")
    class PongMessage(@JvmField val payload: PongPayload) : WatchMessage()
}
