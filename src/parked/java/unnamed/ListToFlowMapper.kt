package unnamed

/**
 * Wraps the given list in an [IterableSource] after checking that it is not null.
 */
class ListToFlowMapper : (List<*>) -> Any? {
    override fun invoke(collection: List<*>): Any? {
        val iterable: Iterable<*> = collection
        CapacityChecks.requireNonNull(iterable, "source is null")
        // No elements are read here. The list is handed on as an Iterable.
        return IterableSource(iterable)
    }
}
