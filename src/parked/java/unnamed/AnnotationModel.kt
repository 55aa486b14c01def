/*
 * A Serializable2 view of an annotation: its arguments, its owner and an optional source location.
 */
package unnamed

interface AnnotationModel : Serializable2 {

    val argumentList: ArrayList<*>

    val annotationOwner: AnnotationOwner?

    val sourceLocation: ClassRef?
}
