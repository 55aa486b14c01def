/*
 * Function object that calls f with its fixed boolean on every DC2 passed in.
 */
package unnamed

class SemanticsSetter(val value: Boolean) :
    (DC2) -> Unit {
    override fun invoke(semantics: DC2) {
        semantics.f(value)
    }
}
