/*
 * Holds the context for resolving a container's signature parts. It exposes read-only annotation
 * names from the resolver components and finds a bound's class name.
 */
package unnamed

class ContainerTypeContext(private val typeParameter: TypeParameterInfo?, private val allowFlexible: Boolean, private val containerContext: ResolverContext, private val containerApplicabilityType: ApplicabilityType, private val isNullable: Boolean) : SignaturePartsBase<TypeAnnotation>() {

    val configuredReadOnlyAnnotationFqNames: ReadOnlyAnnotationConfig
        get() = this.containerContext.components.readOnlyAnnotations

    fun TypeBound.findClassDescriptor(): ClassFqName? {
        val classifier: ClassifierInfo? = this.typeConstructor().classifier()
        // Null when the classifier is missing or not a ClassInfo.
        return (classifier as? ClassInfo)?.let { ClassNames.fqNameOf(it) }
    }
}
