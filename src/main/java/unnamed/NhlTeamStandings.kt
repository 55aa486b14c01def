/*
 * Serializable team standing record under a fixed serial name; every field is optional and decodes
 * to null when it is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.NhlTeamStandings")
data class NhlTeamStandings(
    val conference: Int? = null,
    val division: Int? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val otLosses: Int? = null,
    val points: Int? = null
)
