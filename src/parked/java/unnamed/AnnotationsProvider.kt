/*
 * Turns an annotation group into an attribute set, wrapping a non-empty group as its single
 * attribute.
 */
package unnamed

object AnnotationsProvider : AnnotationsTranslator {
    override fun translate(annotations: AnnotationGroup): AttributeSet2 {
        if (annotations.isEmpty()) {
            return AttributeSet2.EMPTY
        }

        return AttributeSet2.fromList(listOf(AnnotationsAttribute(annotations)))

    }
}
