/*
 * Serializable body for a login request. authToken and currentSessionToken are sent under the keys
 * "token" and "sessionToken".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginPostBody(
    val email: String? = null,
    val password: String? = null,
    val loginType: AuthProvider,
    @SerialName("token")
    val authToken: String? = null,
    @SerialName("sessionToken")
    val currentSessionToken: String? = null,
    val installationId: String? = null
) {
    /**
     * This shorter form always leaves currentSessionToken null.
     */
    constructor(
        email: String?,
        password: String?,
        loginType: AuthProvider,
        authToken: String?,
        installationId: String?
    ) : this(email, password, loginType, authToken, null, installationId)
}
