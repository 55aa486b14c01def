/*
 * Serializable header for one synced file (index, name, checksum, size), with its serial type name
 * fixed by the annotation.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.message.SyncFileHeader")
data class SyncFileHeader(
    val fileIndex: Int,
    val filename: String,
    val checksum: Long,
    val size: Int
)
