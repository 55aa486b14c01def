package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pairs a validation token with its type.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.watchface.ValidationTokenMetaData")
data class ValidationTokenMetaData(
    val type: String,
    val token: String,
)
