/*
 * Deserializes one store section with kotlinx.serialization, reading the keys targetType, visual,
 * objectId and order into renamed properties, each with a default when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParseUnknownStoreSection(
    @SerialName("targetType")
    val rawType: String?         = null,
    @SerialName("visual")
    val visualType: String       = "unknown",
    @SerialName("objectId")
    val objectId: String         = "unknown",
    @SerialName("order")
    val order: Float             = Float.MAX_VALUE,
) : StoreSection()
