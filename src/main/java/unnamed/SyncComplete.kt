/*
 * Sync-complete message whose single ID is serialized under the key faceId.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.message.SyncComplete")
internal data class SyncComplete(@SerialName("faceId") val watchfaceID: String)
