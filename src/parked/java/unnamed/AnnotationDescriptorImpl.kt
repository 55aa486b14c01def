/*
 * Describes an annotation by its fully qualified name and argument map, resolving its type from
 * the built-ins on first use and reporting no source element.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

class AnnotationDescriptorImpl (
    val builtIns: KotlinBuiltIns,
    override val fqName: FqName,
    allValueArguments: Map<Name, ConstantValue<*>>
) : AnnotationDescriptor {

    override val source: SourceElement
        get() = SourceElement.NO_SOURCE

    /**
     * PUBLICATION mode lets racing threads each compute the type, but only one result is kept.
     */
    override val type: KotlinType by lazy(LazyThreadSafetyMode.PUBLICATION) {
        builtIns.getBuiltInClassByFqName(fqName).defaultType
    }

    override val allValueArguments: Map<Name, ConstantValue<*>> =
        allValueArguments
}
