/*
 * Serializable list of token packs, encoded under the fixed serial name given.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenCatalog")
data class ParseTokenCatalog (
    val packs: List<TokenPack>
)
