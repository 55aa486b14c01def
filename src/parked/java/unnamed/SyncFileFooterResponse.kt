/*
 * Serializable message with a file index and an optional error, written under the key errorCode
 * and null unless given.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.lib.api.sync.vee.ble.protocol.v1.message.SyncFileFooterResponse")
data class SyncFileFooterResponse(
        val fileIndex: Int,
        @SerialName("errorCode")
        override val error: SyncErrorCode? = null)
    : SyncCause
