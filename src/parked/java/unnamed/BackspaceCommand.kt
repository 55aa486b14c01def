/*
 * Deletes the current selection or the text before the cursor, choosing one of four cases from the
 * selection and cursor state; all instances compare equal.
 */
package unnamed

import java.text.BreakIterator

/** Backspaces one char. */
class BackspaceCommand : TextEditCommand {
    override fun TextEditState.applyTo() {
        if (hasSelection) {
            delete(selectionStart, selectionEnd)
        } else if (cursor == -1) {
            // A cursor of -1 collapses the selection to savedStart and removes the saved range.
            val st = savedStart
            val ed = savedEnd
            setSelection(st, st)
            delete(st, ed)
        } else if (cursor == 0) {
            // do nothing
        } else {
            val tcString = text.toString()
            val cursor = cursor
            // Deletes back to the previous character boundary, so with a surrogate pair at 3 and
            // 4, cursor 5 deletes from 3.
            val targetIndex = BreakIterator.getCharacterInstance()
                .let {
                    it.setText(tcString)
                    it.preceding(cursor)
                }
            delete(targetIndex, cursor)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is BackspaceCommand
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun toString(): String = "BackspaceCommand()"
}
