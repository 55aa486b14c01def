/*
 * Serializable pair holding a Parse token wallet together with its token catalog.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.TokenWalletCache")
data class TokenWalletCache(
    val wallet: ParseTokenWallet,
    val catalog: ParseTokenCatalog
)
