/*
 * Serializable context whose four fields are optional and default to null, so any may be missing
 * on decode. Both the serial name and toString use NhlContextObject.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.NhlContextObject")
data class NhlContext(
    val tournament: String? = null,
    val season: Int? = null,
    val phase: NhlPhase? = null,
    val group: NhlGroup? = null,
    ) {
    override fun toString(): String {
        return "NhlContextObject(" +
                "tournament=$tournament, season=$season, phase=$phase, group=$group)"
    }
}
