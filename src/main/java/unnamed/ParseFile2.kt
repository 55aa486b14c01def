package unnamed

import kotlinx.serialization.Serializable

/** A file as the server describes it: {"__type": "File", "name": ..., "url": ...}. */
@Serializable
data class ParseFile2(val url: String, val name: String? = null)
