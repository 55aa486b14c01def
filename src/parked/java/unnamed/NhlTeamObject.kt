/*
 * Serializable team record in which every field defaults to null, so absent keys still decode,
 * with an explicit serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.NhlTeamObject")
data class NhlTeamObject(
	val team: String? = null,
	val userSelected: Boolean? = null,
	val score: Int? = null,
	val conference: Conference? = null,
	val division: Division? = null,
	val standings: NhlTeamStandings? = null
)
