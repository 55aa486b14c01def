/*
 * Checks in order for a marked UnsafeMarker, then a TypeParameterBound that applies to type use or
 * appears in type-parameter-bounds usage, then a type-use type whose annotation's Target lists
 * TYPE. The first match returns true; otherwise the result is false.
 */
package unnamed

// Tells whether an annotation applies to the type use it is attached to
class TypeUseAnnotationPredicate(
    private val context: AnnotationContext,
    private val typeWithContext: TypeNullabilityHelper.TypeWithContext
) : (AnnotationNode) -> Boolean {

    override fun invoke(annotation: AnnotationNode): Boolean {
        if (annotation is UnsafeMarker && annotation.marked) {
            return true
        }
        if (annotation is TypeParameterBound) {
            if (annotation.appliesToTypeUse) {
                return true
            }
            if (context.usage == TypeUsage.TYPE_PARAMETER_BOUNDS) {
                return true
            }
        }

        val type = typeWithContext.type
        // The Target lookup runs only when the type is present and TypeUtils reports it as a type
        // use.
        if (type != null && TypeUtils.isTypeUse(type as TypeNode)) {
            val resolver = context.qualifierResolver
            val targetAnnotation = resolver.findAnnotation(annotation, BuiltInNames.Annotations.target)
            if (targetAnnotation != null) {
                val targetNames = resolver.enumValueNames(targetAnnotation, false)
                if (targetNames.any { it == TargetType.TYPE.name }) {
                    return true
                }
            }
        }
        return false
    }
}
