/*
 * Holds shared matchers for the enhanced nullability and mutability annotation names.
 */
package unnamed

object JavaNullabilityAnnotations {
  val nullabilityAnnotation: FqNameMatcher =
    FqNameMatcher(AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
  val mutabilityAnnotation: FqNameMatcher =
    FqNameMatcher(AnnotationNames.ENHANCED_MUTABILITY_ANNOTATION)



}
