package unnamed

/**
 * The same tagName is passed on and also used to look up its refresh rate in TagRegistry.
 */
class TagSpan(tagName: kotlin.String) : Condition2<Any?>(
    tagName,
    TagRegistry.getRefreshRate(tagName)
) {

    // Never yields a value of its own.
    override fun evaluate(): Any? {
        return null
    }
}
