/*
 * Immutable value holding a watchface's URL, version, draft flag and optional metadata.
 */
package unnamed

data class WatchfaceResource(
    val targetPlatform: String,
    val url: UrlResource,
    val version: Int,
    val isDraft: Boolean,
    val metadata: WatchfaceResourceMetaData?,
)
