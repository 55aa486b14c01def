/*
 * Function object that turns its fixed index into a key and has the logger apply that key to each
 * element scope.
 */
package unnamed

class IndexedLabelSetter(
    private val target: ScopedEventLogger,
    private val index: Int
): (TagRegistry.ElementScope) -> Unit {

    override fun invoke(it: TagRegistry.ElementScope) {
        val key = WidgetKeys.ctKey(index)
        target.applyTemplateKey(it, key)
    }
}
