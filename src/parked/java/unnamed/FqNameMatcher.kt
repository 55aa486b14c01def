/*
 * Annotations view with nothing to iterate, yet non-empty, that finds MatchedAnnotation.INSTANCE
 * only for fqNameToMatch.
 */
package unnamed

class FqNameMatcher(val fqNameToMatch: ClassId) : Annotations {
    override fun isEmpty(): Boolean = false

    override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

    override fun findAnnotation(fqName: ClassId): AnnotationDescriptor? = if (fqName == fqNameToMatch) MatchedAnnotation.INSTANCE else null

}
