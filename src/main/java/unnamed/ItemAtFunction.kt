package unnamed

class ItemAtFunction(val items: List<*>) : (Int) -> Any? {
    /**
     * An out-of-range index still throws, since the item is read.
     */
    override fun invoke(index: Int): Any? {
        // The item is only read, the result is always null
        items[index]
        return null
    }
}
