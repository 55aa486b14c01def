/*
 * Holds a serializable live race snapshot whose fields all default to null. JSON input may also
 * supply the remaining time under the name time_remaining.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.Formula1LiveEvent")
data class Formula1LiveEvent(
    val name: String? = null,
    @JsonNames("time_remaining")
    val timeRemaining: Long? = null,
    val lap: Lap? = null,
    val drivers: List<Formula1Driver>? = null,
)
