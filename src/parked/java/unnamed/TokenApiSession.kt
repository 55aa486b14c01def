/*
 * Value pairing a session token with its environment.
 */
package unnamed

data class TokenApiSession(
    val sessionToken: String,
    val environment: EnvironmentInfo
)
