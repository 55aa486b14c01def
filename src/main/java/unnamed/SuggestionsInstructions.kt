package unnamed

/** The line over the suggestions: it changes with how many faces are selected (the fourth for three or more). */
data class SuggestionsInstructions(val selectedCount: Int, val subtitles: Map<Int, String>) {
    val text: String get() = subtitles[minOf(selectedCount, 3)].orEmpty()
}
