/*
 * Holds one driver's row of race results as a serializable data class; every field is nullable
 * with a null default, so a JSON object that lacks any key still decodes.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames is experimental, hence the opt-in; it lets decoding also accept keys such as
 * driver_name, while encoding writes the property names.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.Formula1Driver")
data class Formula1Driver(
    @SerialName(value = "position")
    val position: Int? = null,
    @JsonNames("driver_name")
    val driverName: String? = null,
    @JsonNames("team_name")
    val teamName: String? = null,
    @JsonNames("team_id")
    val teamId: String? = null,
    @JsonNames("lap_time")
    val lapTime: String? = null,
    @SerialName(value = "gap")
    val gap: String? = null,
    @SerialName(value = "pits")
    val pits: Int? = null,
    @JsonNames("race_time")
    val raceTime: String? = null,
    @JsonNames("points_won")
    val pointsWon: Int? = null,
)
