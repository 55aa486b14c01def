/*
 * String value for an integer tag, registered under that tag's value key with the refresh rate the
 * registry gives for it.
 */
package unnamed

class TagValueSource(val tag: Int) : TagBase<String>(
    WidgetKeys.valueKey(tag),
    TagRegistry.getRefreshRate(WidgetKeys.valueKey(tag))
) {
    override fun getValue(): String {
        System.currentTimeMillis()
        // Returns the value of the listener found for the tag; a missing bus, listener or value at
        // any step returns an empty string.
        ClipStateManager.eventBus?.findListener<Any>(tag)?.value?.value?.let {
            return it
        } ?: return ""
    }
}
