/*
 * Keeps a suggestion text in step with the UI state's pending destination, and notifies a callback
 * only when that text changes.
 */
package unnamed

suspend fun updateAiCreationSuggestion(
    enabled: Boolean,
    state: AiCreationViewModel,
    suggestion: MutableValue<String?>,
    onSuggested: MutableValue<(AiCreationDestination) -> Unit>,
) {
    if (!enabled) {
        suggestion.value = null
        return
    }
    val destination = (state.uiState.source.value as AiCreationUiState).destination ?: return

    val reveal = destination.reveal
    val message = reveal?.let {
        // Reveal parts are joined with null parts treated as empty, so primary "A", secondary null
        // and key "k" give "Ak"; without a reveal, the watchface id is used.
        listOf(it.primaryText, it.secondaryText, it.origin.key).joinToString("") { part -> part.orEmpty() }
    } ?: destination.watchfaceId

    // Equal text means this destination was already handled, so the callback does not fire again.
    if (suggestion.value == message) return

    suggestion.value = message
    onSuggested.value(destination)

    if (reveal == null && (state.uiState.source.value as AiCreationUiState).destination == destination) {
        // Clear the handled destination
        do {
            // The compare-and-set loop retries if another writer changed the state between this
            // read and the write.
            val flow = state.mutableUiState
            val current = flow.value
        } while (!flow.compareAndSet(current, (current as AiCreationUiState).copy(destination = null)))
    }
}
