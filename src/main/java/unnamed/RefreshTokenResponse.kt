/*
 * Decodes a token-refresh JSON reply: access_token is required, while an absent expires_in or
 * token_type becomes null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.RiiiverRefreshTokenResponse")
data class RiiiverRefreshTokenResponse(

    @SerialName("access_token")
    val accessToken: String,

    @SerialName("expires_in")
    val expiresIn: Int? = null,

    @SerialName("token_type")
    val tokenType: String? = null,
)
