package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a team in a soccer league.
 *
 * @property team The team.
 * @property userSelected Indicates whether the user has selected the team.
 * @property score The score of the team.
 * @property standings The standings of the team in the league.
 * @property league The league to which the team belongs.
 */
@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.SoccerLeagueTeamObject")
data class SoccerLeagueTeam(
    val team: String? = null,
    val userSelected: Boolean? = null,
    val score: Int? = null,
    val standings: SoccerStandings? = null,
    val league: SoccerLeague? = null
) {
    /**
     * Keeps the serial name's "Object" suffix, so printed values match the serialized type name
     * rather than the Kotlin class name.
     */
    override fun toString(): String =
        "SoccerLeagueTeamObject(team=$team, userSelected=$userSelected, score=$score, standings=$standings, league=$league)"
}
