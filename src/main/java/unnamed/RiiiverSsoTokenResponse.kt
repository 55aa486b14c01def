/*
 * Serializable model of an SSO token response that maps snake_case JSON keys to properties. Only
 * idToken and accessToken are required; refresh token, expiry and type default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.RiiiverSsoTokenResponse")
data class RiiiverSsoTokenResponse(
    @SerialName("id_token") val idToken: String,
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") val expiresIn: Int? = null,
    @SerialName("token_type") val tokenType: String? = null,
)
