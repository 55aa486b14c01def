/*
 * Function object that registers two doubles in a namespace, an averaged value and a raw value,
 * both read from the same SensorDataBinder.
 */
package unnamed

class AveragingNamespaceBinder(
    private val source: SensorDataBinder
): (TagRegistry.NamespaceScope) -> Unit {

    override fun invoke(namespace: TagRegistry.NamespaceScope) {
        namespace.addDouble("average", AverageValueProvider(source, 0))
        namespace.addDouble("raw", RawValueProvider(source))
    }
}
