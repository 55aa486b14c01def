package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Formula 1 standings.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.Formula1SeasonStandingsItem")
data class Formula1SeasonStandingsItem(
    val position: Int? = null,

    @JsonNames("driver_name")
    val driverName: String? = null,

    @JsonNames("team_name")
    val teamName: String? = null,

    @JsonNames("team_id")
    val teamId: String? = null,

    val points: Double? = null
)
