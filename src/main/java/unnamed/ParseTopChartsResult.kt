package unnamed

import kotlinx.serialization.Serializable

/** getTopCharts' answer: {"result": {"watchfaces": {"free": [...], "premium": [...]}}}. */
@Serializable
data class ParseTopChartsResult(val result: ParseTopCharts)
