/*
 * A serializable message holding only a file index, under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.wearapp.lib.api.sync.vee.ble.protocol.v1.message.SyncFileFooter")
data class SyncFileFooter(val fileIndex: Int)
