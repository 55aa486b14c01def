/*
 * A serializable sync manifest response that carries a watchface id and an optional error reason.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fields are serialized as faceId and errorCode.
 */
@Serializable
@SerialName("com.example.facerrel.lib.api.sync.vee.ble.protocol.v1.message.SyncManifestResponse")
data class SyncManifestResponse(
    @SerialName("faceId")
    val watchfaceID: String,
    @SerialName("errorCode")
    override val error: SyncErrorReason? = null
) : SyncResponse
