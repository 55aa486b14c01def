/*
 * Key handler that returns false when the editor is disabled and true otherwise. With an active
 * dispatcher, it runs a primary command and a key command through the session's edit processor,
 * notifies the dispatcher and publishes the new state. Without one, it splices the key text into
 * textFieldValue and publishes the result through onValueChange.
 */
package unnamed

class TextReplaceAction(
    val editorState: EditorStateHolder,
    val textEditor: MotionEvent2
) : (KeyHolder) -> Boolean {
    override fun invoke(keyHolder: KeyHolder): Boolean {
        if (editorState.enabled) {
            val activeDispatcher = editorState.session.activeDispatcher
            if (activeDispatcher != null) {
                // The list order is the order in which process applies the commands.
                val createdCommands = listOf<EditCommand>(
                    PrimaryEditCommand(),
                    KeyEditCommand(keyHolder, 1)
                )
                val newState = editorState.session.editProcessor.process(createdCommands)
                // oldState is passed as null, so no previous value is given to the dispatcher.
                activeDispatcher.notifyIfCurrent(
                    oldState = null,
                    newValue = newState
                )
                editorState.session.onValueChange(newState)
            } else {
                val oldState = editorState.textFieldValue
                // Replace the current selection with the typed text
                val start = oldState.selection.start
                val end = oldState.selection.end
                // A reversed selection is rejected before subSequence is called.
                if (end < start) {
                    throw IndexOutOfBoundsException("End index ($end) is less than start index ($start).")
                }

                val left =
                    oldState.text.subSequence(0, start)
                val right =
                    oldState.text.subSequence(end, oldState.text.length)
                val resultString = buildString {
                    append(left)
                    append(keyHolder.text)
                    append(right)
                }
                // Example: text "hello", selection 1..3 and typed "XY" give "hXYlo", with a
                // collapsed cursor at 1 + 2 = 3, just after the inserted text.
                val newCursorIndex = editorState.textFieldValue.selection.start + keyHolder.text.length
                val newState =
                    TextFieldValue(
                        text = resultString,
                        TextRange(
                            newCursorIndex,
                            newCursorIndex
                        )
                    )
                editorState.session.onValueChange(newState)
            }
            return true
        }
        return false
    }
}
