package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of a refused API call: the server's error code (209: invalid session) and message. */
@Serializable
data class FailureResponseBody(
    val code: Int,
    @SerialName("error") val message: String,
)
