/*
 * Function object that returns the provider's value unchanged.
 */
package unnamed

object ItemValueExtractor : (SuggestionStateProvider) -> Any? {
    override fun invoke(it: SuggestionStateProvider): Any? {
        return it.value
    }
}
