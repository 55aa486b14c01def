/*
 * Serializable pair of a partner id and an id token, with a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.RiiiverSsoRequest")
data class RiiiverSsoRequest(
    val partnerId: String,
    val idToken: String,
)
