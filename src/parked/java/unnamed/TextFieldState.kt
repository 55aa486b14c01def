/*
 * Holds text field contents in snapshot state, passing each proposed edit through an accept
 * function, then fitting the selection and composition to the accepted text.
 */
package unnamed

class TextFieldState(initial: TextFieldContent) {
    /**
     * The initial cursor is collapsed at the end of the text.
     */
    val state: SnapshotValue = SnapshotStates.mutableValueOf(
        TextFieldValue2(initial.text, TextRanges.pack(initial.text.length, initial.text.length))
    )
    var revision: Int = initial.revision
    var lastUpdate: Long = -1L

    fun update(proposed: TextFieldValue2, accept: (String) -> TextFieldContent) {
        val accepted = accept(proposed.annotatedText.text)
        val length = accepted.text.length
        revision = accepted.revision
        val selection = proposed.selection
        // Both packed selection ends, start in the high 32 bits and end in the low, are clamped:
        // accepted length 3 with a proposed range of 1..5 becomes 1..3.
        val coercedSelection = TextRanges.pack(
            (selection shr 32).toInt().coerceIn(0, length),
            (selection and 0xffffffffL).toInt().coerceIn(0, length),
        )
        // A composition range that no longer fits the accepted text is dropped
        var composition: TextSpan? = null
        val proposedComposition = proposed.composition
        if (proposedComposition != null) {
            val packed = proposedComposition.packed
            if (TextSpan.min(packed) >= 0 && TextSpan.max(packed) <= length) {
                composition = proposedComposition
            }
        }
        state.value = TextFieldValue2(StyledText(accepted.text), coercedSelection, composition)
    }

    val value: TextFieldValue2
        get() = state.value as TextFieldValue2
}
