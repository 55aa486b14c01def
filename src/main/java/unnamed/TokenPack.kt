package unnamed

import kotlinx.serialization.Serializable

/** A pack of the token catalog: how many tokens it gives and the store product that sells it. */
@Serializable
data class TokenPack(
    val id: String,
    val productId: String? = null,
    val tokens: Long,
    val available: Boolean = true,
)
