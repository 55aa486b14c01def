/*
 * Serializable status of a token purchase intent; only intentId and status are required, and other
 * fields missing from the input decode to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenPurchaseStatus")
data class ParseTokenPurchaseStatus(
    val intentId: String,
    val status: TokenPurchaseState,
    val tokens: Long? = null,
    val paymentState: TokenPaymentState? = null,
    val creditingState: TokenCreditingState? = null,
    val creditedTokens: Long? = null,
    val confirmationUnavailable: Boolean? = null,
    val checkoutUrl: String? = null
)
