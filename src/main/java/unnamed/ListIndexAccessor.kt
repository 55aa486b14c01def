package unnamed

class ListIndexAccessor(val list: List<*>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // A non-Number index throws here, and fractional values are truncated by toInt.
        val index = index as Number
        // Only reads the element (range check); the result is always null
        list[index.toInt()]
        return null
    }
}
