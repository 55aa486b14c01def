package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper for top chart response.
 * The backend returns the chart data under the "watchfaces" key.
 *
 * @param parseTopChart The top chart data from the backend.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseTopCharts")
data class ParseTopCharts(
    @SerialName("watchfaces")
    val parseTopChart: ParseTopChart,
)
