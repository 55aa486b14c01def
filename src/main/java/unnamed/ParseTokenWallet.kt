/*
 * Holds a token wallet decoded by kotlinx serialization and maps it onto the CacheStats model.
 * toWalletModel copies each amount and the review flag unchanged, and rebuilds the reservation as
 * a TokenReservation from its four fields, leaving it null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenWallet")
public data class ParseTokenWallet(
    val balance: Long,
    val available: Long,
    val reserved: Long,
    val deficit: Long,
    val pendingCredits: Long,
    val reviewRequired: Boolean,
    val reservation: ParseTokenReservation?,
) {
    /**
     * Converts the Parse wire response into the wallet model.
     */
    public fun toWalletModel(): CacheStats =
        CacheStats(
            balance = balance,
            available = available,
            reserved = reserved,
            deficit = deficit,
            pendingCredits = pendingCredits,
            reviewRequired = reviewRequired,
            reservation = reservation?.let { TokenReservation(it.operationId, it.cap, it.expiresAt, it.kind) },
        )
}
