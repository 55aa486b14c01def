/*
 * A descriptor for the target annotation whose value arguments are computed lazily through the
 * storage manager from the source argument.
 */
package unnamed

class LazyAnnotationDescriptor(annotation: AnnotationModel, c: JavaResolutionContext) : BuiltInClassDescriptor(c, annotation, StandardAnnotationNames.Names.targetAnnotation) {

    override val allValueArguments by c.components.storageManager.createLazyValue {
        val d = sourceClass

        // An array argument maps all of its elements, and a single enum argument is wrapped in a
        // one-element list; any other kind yields no targets.
        val targets = if (d is ArrayAnnotationArgument) {
            TargetAnnotationMapper.mapTargetArguments(d.elements())
        } else if (d is EnumAnnotationArgument) {
            TargetAnnotationMapper.mapTargetArguments(listOf(d))
        } else {
            null
        }
        // With no targets, the map is empty rather than holding a null value.
        if (targets != null) {
            mapOf(AnnotationParameterNames.valueParameter to targets)
        } else {
            emptyMap()
        }
    }
}
