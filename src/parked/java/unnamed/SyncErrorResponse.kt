/*
 * Serializable sync cause whose error code is read from the field errorCode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncErrorResponse(
    @SerialName("errorCode")
    override val error: SyncErrorCode
): SyncCause
