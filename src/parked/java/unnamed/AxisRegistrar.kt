/*
 * Adds child namespaces "x" and "y" to a given parent namespace, both built from one sensor
 * binder.
 */
package unnamed

class AxisRegistrar(val source: SensorDataBinder): (NamespaceRegistry.Namespace) -> Unit {
    override fun invoke(parentNamespace: NamespaceRegistry.Namespace) {
        parentNamespace.addNamespace("x", AveragingNamespaceInitializer(source))
        parentNamespace.addNamespace("y", YAxisField(source))
    }
}
