package unnamed

/**
 * Deletes [lengthBeforeCursor] code points before the beginning of the selection and
 * [lengthAfterCursor] code points after the end of the selection.
 *
 * A high surrogate followed by a low surrogate counts as a single code point and is
 * removed as a whole.
 */
data class DeleteSurroundingTextInCodePointsCommand(
    val lengthBeforeCursor: Int,
    val lengthAfterCursor: Int
) : EditCommand {

    /**
     * Negative counts are rejected when the command is built; zero means nothing is removed on
     * that side.
     */
    init {
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " +
                "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun applyTo(state: TextEditState) {
        val codepointsBeforeCursor = lengthBeforeCursor
        val codepointsAfterCursor = lengthAfterCursor

        var effectiveCodepointsBeforeCursor = 0
        // Each pass takes one more code point, counted back from state.length, or two chars when a
        // surrogate pair sits at the boundary.
        for (i in 0 until codepointsBeforeCursor) {
            val newEffectiveCodepointsBeforeCursor = effectiveCodepointsBeforeCursor + 1

            // Once the count would cover the whole buffer, clamp to its length and stop; this also
            // keeps firstIdx - 1 from going below zero.
            if (state.length <= newEffectiveCodepointsBeforeCursor) {
                // we reached the virtual beginning of the buffer (accounting for characters
                // before the cursor)
                effectiveCodepointsBeforeCursor = state.length
                break
            }

            val firstIdx = state.length - newEffectiveCodepointsBeforeCursor

            val c1 = state[firstIdx - 1]
            val c2 = state[state.length - newEffectiveCodepointsBeforeCursor]
            // Example: "a" followed by a surrogate pair has length 3; for one code point, c1 is
            // index 1 (high) and c2 is index 2 (low), so the count becomes 2 and the pair goes
            // together.
            if (c1.isHighSurrogate() && c2.isLowSurrogate()) {
                // exactly at boundary between valid surrogate characters,
                // we need to keep trying by moving the index by 2 instead of 1
                effectiveCodepointsBeforeCursor += 2
            } else {
                effectiveCodepointsBeforeCursor = newEffectiveCodepointsBeforeCursor
            }
        }

        var effectiveCodepointsAfterCursor = 0
        for (i in 0 until codepointsAfterCursor) {
            val newEffectiveCodepointsAfterCursor = effectiveCodepointsAfterCursor + 1

            val firstIdx = state.cursor + newEffectiveCodepointsAfterCursor

            // Clamps to the chars left after the cursor; this also keeps the index read below
            // within the text.
            if (firstIdx >= state.text.length) {
                // starting position of this iteration is the end of the string (or beyond)
                effectiveCodepointsAfterCursor = state.text.length - state.cursor
                break
            }

            val c1 = state[state.cursor + newEffectiveCodepointsAfterCursor - 1]
            val c2 = state[state.cursor + newEffectiveCodepointsAfterCursor]
            // Example: cursor 0, text is a surrogate pair then "b"; c1 is index 0 (high) and c2 is
            // index 1 (low), so one code point covers two chars.
            if (c1.isHighSurrogate() && c2.isLowSurrogate()) {
                // exactly at boundary between valid surrogate characters,
                // we need to keep trying by moving the index by 2 instead of 1
                effectiveCodepointsAfterCursor += 2
            } else {
                effectiveCodepointsAfterCursor = newEffectiveCodepointsAfterCursor
            }
        }

        state.delete(
            state.cursor,
            state.cursor + effectiveCodepointsAfterCursor,
        )
        state.delete(
            state.length - effectiveCodepointsBeforeCursor,
            state.length,
        )
    }

    override fun toString(): String =
        "DeleteSurroundingTextInCodePointsCommand(" +
            "lengthBeforeCursor=$lengthBeforeCursor, " +
            "lengthAfterCursor=$lengthAfterCursor)"
}
