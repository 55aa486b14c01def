/*
 * Represents the states of a suggestions request: idle, loading, a failure with a message, or a
 * success carrying suggestions and instructions.
 */
package unnamed

sealed class SuggestionsResult {
    object Loading : SuggestionsResult()
    data class Success(
        val suggestions: WatchfaceSuggestions,
        val suggestionsInstructions: SuggestionsInstructions,
        val didReachRequiredMinimum: Boolean
    ) : SuggestionsResult()

    data class Failure(val message: String) : SuggestionsResult()
    object Idle : SuggestionsResult()
}
