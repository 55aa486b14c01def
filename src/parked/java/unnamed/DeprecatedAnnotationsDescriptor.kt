/*
 * Describes the built-in deprecated annotation; its argument map is built lazily, once, by the
 * storage manager from DeprecatedMapFactory.
 */
package unnamed

class DeprecatedAnnotationsDescriptor(
    descriptor: ClassDescriptor?,
    c: JavaResolutionContext,
) : BuiltInClassDescriptor(
    c, descriptor, BuiltInNames.FqNames.deprecated,
) {
    override val allValueArguments: Map<Name, ValueHolder2<*>> by c.components.storageManager.createLazyValue(DeprecatedMapFactory)
}
