/*
 * Reads and writes a verification state as "verified" or "unverified".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VerificationType {
    @SerialName("verified") VERIFIED,
    @SerialName("unverified") UNVERIFIED,
}
