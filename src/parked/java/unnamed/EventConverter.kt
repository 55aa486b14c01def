/*
 * Copies a parsed watchface resource field by field into a WatchfaceResource, rebuilding its url
 * as a FileReference from name and url.
 */
package unnamed

class EventConverter {
    companion object {
        val DEFAULT = ResourceDefaults(null)

        fun convertEvent(ev: ParseWatchfaceResource): WatchfaceResource {
            val url = ev.url
            return WatchfaceResource(
                targetPlatform = ev.targetPlatform,
                url = FileReference(url.name, url.url),
                version = ev.version,
                isDraft = ev.isDraft,
                metadata = ev.metadata
            )
        }
    }
}
