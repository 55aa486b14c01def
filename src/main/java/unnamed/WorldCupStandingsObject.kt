/*
 * Serializable league, wins, losses and draws, each optional, stored under an explicitly fixed
 * serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.WorldCupStandingsObject")
data class WorldCupStandingsObject(
    val league: Int? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val draws: Int? = null
)
