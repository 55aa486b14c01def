/*
 * Serializable outcome of deleting one watchface: its id and whether the deletion succeeded, with
 * fixed serial names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.WatchfaceDeletionResult")
data class WatchfaceDeletionResult(
    @SerialName("watchfaceId") val watchfaceId: String,
    @SerialName("success") val success: Boolean,
)
