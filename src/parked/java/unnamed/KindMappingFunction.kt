/*
 * Function1 whose behavior depends on mode: 0 wraps an Int in IntValue, 1 calls the given function
 * with "UserFollowing" and returns Unit, and any other value turns a MediaEntry into a parsed Uri.
 */
package unnamed

class KindMappingFunction(@JvmField val mode: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        return when (mode) {
            0 -> {
                IntValue(p0 as Int)
            }
            1 -> {
                val emit = p0 as Function1<String, Any?>
                emit("UserFollowing")
                Unit
            }
            else -> {
                // Pick the URL that fits the media kind.
                val item = p0 as MediaEntry
                // A missing URL gives null instead of a Uri.
                when (item.kind()) {
                    MediaEntry.Kind.VIDEO, MediaEntry.Kind.SMART_VIDEO -> {
                        item.previewUrl()?.let { UriFactory.parse(it) }
                    }
                    MediaEntry.Kind.IMAGE -> {
                        item.imageUrl()?.let { UriFactory.parse(it) }
                    }
                }
            }
        }
    }
}
