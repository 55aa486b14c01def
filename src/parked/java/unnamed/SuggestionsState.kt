package unnamed

/**
 * The states that the loading of suggestions may be in.
 */
sealed class SuggestionsState {
    /**
     * Indicates that no suggestion work is being performed.
     */
    object Idle : SuggestionsState()

    /**
     * Indicates that suggestions are being loaded.
     */
    object Loading : SuggestionsState()

    /**
     * Indicates that suggestions are available to display.
     */
    data class Success(
        val suggestions: SuggestionList,
        val suggestionsInstructions: SuggestionsInstructions,
        val didReachRequiredMinimum: Boolean
    ) : SuggestionsState()

    /**
     * Indicates that the suggestions could not be loaded.
     *
     * @param message The error message that describes the failure.
     */
    data class Failure(val message: String) : SuggestionsState()
}
