/*
 * Serializable value for one Grand Prix: name, country, flag, dates, coordinates and headline,
 * every field optional and defaulting to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.Formula1GrandPrixInfo")
data class Formula1GrandPrixInfo(
    val name: String? = null,
    val country: String? = null,
    val flag: String? = null,
    val dates: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val headline: String? = null
)
