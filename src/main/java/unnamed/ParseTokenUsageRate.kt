/*
 * Serializable value pairing a model and a meter with a Long per-million-units rate, stored under
 * a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenUsageRate")
data class ParseTokenUsageRate(
    val model: String,
    val meter: String,
    val microUsdPerMillionUnits: Long,
)
