/*
 * Holds an optional league, season and round as a serializable value, each defaulting to null.
 * Equality and hashing compare all three fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.SoccerLeagueContextObject")
class SoccerLeagueContext(
    @JvmField val league: String? = null,
    @JvmField val season: Int? = null,
    @JvmField val round: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoccerLeagueContext) return false

        if (league != other.league) return false
        if (season != other.season) return false
        if (round != other.round) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with a multiplier of 31 and treats null as 0, so equal objects hash
        // alike.
        var result = league?.hashCode() ?: 0
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (round?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses the short name from the serial name rather than this class's own name.
     */
    override fun toString(): String =
        "SoccerLeagueContextObject(league=$league, season=$season, round=$round)"
}
