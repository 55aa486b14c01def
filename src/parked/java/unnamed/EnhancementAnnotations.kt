/*
 * Shared holders for the enhanced nullability and mutability annotation names, each created once.
 */
package unnamed

object EnhancementAnnotations {
    val nullabilityAnnotation = AnnotationHolder(AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
    val mutabilityAnnotation = AnnotationHolder(AnnotationNames.ENHANCED_MUTABILITY_ANNOTATION)
}
