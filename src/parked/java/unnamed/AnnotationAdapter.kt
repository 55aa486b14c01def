/*
 * Java annotation wrapper that exposes its held annotation as an AnnotationDescriptor.
 */
package unnamed

class AnnotationAdapter(
    arg: Name?,
    @JvmField val annotation: Annotation,
) : JavaAnnotationBase(arg), AnnotationValueHolder {
    override fun wrapAnnotation(): AnnotationDescriptor = AnnotationDescriptor(annotation)
}
