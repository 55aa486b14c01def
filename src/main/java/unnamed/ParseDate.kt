package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A date as the server sends it: {"__type": "Date", "iso": "2024-05-01T10:00:00.000Z"}. */
@Serializable
data class ParseDate(@SerialName("iso") val value: String)
