package unnamed

/**
 * [EditCommand] that sets given region to composing text.
 *
 * @param start the start index of the composing region
 * @param end the end index of the composing region
 */
class SetComposingRegionCommand(@JvmField val start: Int, @JvmField val end: Int) : EditCommand {

    override fun applyTo(
        buffer: TextEditState
    ) {
        // Clear any existing composition before setting the new region.
        if (buffer.hasComposition()) {
            buffer.compositionStart = -1
            buffer.compositionEnd = -1
        }
        // Both indices are clamped to the text length, so out-of-range values never throw. For
        // example, 9 on a 3-character text becomes 3.
        val start = this.start.coerceIn(0, buffer.text.length())
        val end = this.end.coerceIn(0, buffer.text.length())
        // Equal indices leave no composition, because any earlier one was already cleared.
        if (start != end) {
            // Reversed indices are accepted and swapped before use.
            if (start < end) {
                buffer.setComposition(start, end)
            } else {
                buffer.setComposition(end, start)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingRegionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetComposingRegionCommand(start=$start, end=$end)"
    }
}
