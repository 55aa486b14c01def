/**
 * Fun interface, so any lambda taking a tag name and callback implements it.
 */
fun interface TagFetcher {
    fun fetch(tagName: String, callback: TagCallback): Any?
}
