/*
 * Fills in semantics for the given receiver: it sets the content description only when one was
 * supplied, and sets role value 5 in every case.
 */
package unnamed

public class ContentDescriptionSemantics(private val description: String?) : Function1<MotionEvent2, Unit> {
    override operator fun invoke(semantics: MotionEvent2) {
        if (description != null) {
            SemanticsSetters.setContentDescription(semantics, description)
        }
        SemanticsSetters.setRole(semantics, 5)
    }
}
