/*
 * Serializable wrapper around a wallet, with an explicit serial name that stays the same if the
 * class is renamed.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenSimulationResult")
data class ParseTokenSimulationResult(val wallet: ParseTokenWallet)
