/*
 * Serializable status with an optional short status plus elapsed and extra values, all null by
 * default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.example.kmm.domain.model.riiiver.WorldCupStatusObject")
data class WorldCupStatusObject(val short: WorldCupShortStatus? = null, val elapsed: Int? = null, val extra: Int? = null) {
    companion object
}
