package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body carrying the purchase intent whose status is checked.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.tokens.TokenPurchaseStatusRequest")
data class TokenPurchaseStatusRequest(
    val intentId: String,
)
