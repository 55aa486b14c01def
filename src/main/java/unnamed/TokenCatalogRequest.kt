/*
 * Serializable request carrying one provider string, encoded under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.TokenCatalogRequest")
data class TokenCatalogRequest (
    val provider: String,
)
