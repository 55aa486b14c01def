package unnamed

data class SuggestionsInstructions(val currentIndex: Int, val instructionStrings: Map<Int, String>) {
    /**
     * Both fields are hashed, which keeps this consistent with the generated equals.
     */
    override fun hashCode(): Int = instructionStrings.hashCode() * 31 + currentIndex

    override fun toString(): String =
        "SuggestionsInstructions(instructionStrings=$instructionStrings, currentIndex=$currentIndex)"
}
