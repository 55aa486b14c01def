/*
 * Serializable watchface resource record: target platform, file, optional metadata, draft flag,
 * and version defaulting to 1.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ParseWatchfaceResource(
        val targetPlatform: String,
        val url: ParseFile2,
        val metadata: WatchfaceResourceMetaData? = null,
        val isDraft: Boolean = false,
        val version: Int = 1
)
