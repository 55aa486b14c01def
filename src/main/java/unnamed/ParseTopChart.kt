/*
 * Serializable pair of ParseLiveWatchface lists, read from the "free" and "premium" keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.appcore.kmm.data.model.parse.ParseTopChart")
data class ParseTopChart(
    @SerialName("free") val freeChart: List<ParseLiveWatchface>,
    @SerialName("premium") val premiumChart: List<ParseLiveWatchface>
)
