/*
 * Exposes an annotation list as Annotations, delegating emptiness, iteration and text form to it.
 */
package unnamed

internal class AnnotationList(
    private val annotations: List<Annotation>
) : Annotations {
    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<Annotation> = annotations.iterator()

    override fun toString(): String = annotations.toString()
}
