/*
 * Serializable response holding one OidcToken under result, with a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.GetOidcTokenResponse")
data class GetOidcTokenResponse(
    val result: OidcToken
)
