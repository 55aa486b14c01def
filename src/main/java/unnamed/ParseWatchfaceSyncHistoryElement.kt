/*
 * Serializable record pairing a watchface reference, serialized under the name "watchface", with a
 * timestamp.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParseWatchfaceSyncHistoryElement(
    @SerialName("watchface")
    val watchfaceIdReference: ParseObject,
    val timestamp: ParseDate
)
