/*
 * Serializable result of checking a token purchase, with its ID, token count and two flags.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name given here, not this class's package, identifies the type when encoded.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenPurchaseVerification")
data class ParseTokenPurchaseVerification(
    val purchaseId: String,
    val tokens: Long,
    val alreadyGranted: Boolean,
    val finishAllowed: Boolean
)
