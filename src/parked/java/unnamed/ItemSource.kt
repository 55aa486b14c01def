package unnamed

/**
 * As a fun interface, it can be implemented by a lambda that takes a nullable id.
 */
fun interface ItemSource{
    /**
     * Provides the list of [SourceItem] items for the given id.
     */
    fun itemsFor(watchFaceId: Int?):List<SourceItem>
}
