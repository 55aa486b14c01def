package unnamed

/**
 * Provides a list of items.
 */
fun interface ItemsProvider {

    /**
     * Entries may be null, and callers have to handle them.
     */
    fun getItems(): List<TaggedId?>
}
