/*
 * Registers the counter's frame rate in a namespace as an int named fps.
 */
package unnamed

class FpsNamespaceBinder(private val source: FpsCounter): (TagRegistry.NamespaceScope) -> Unit {

    override fun invoke(namespace: TagRegistry.NamespaceScope) {
        namespace.addInt("fps", FpsValueProvider(source))
    }
}
