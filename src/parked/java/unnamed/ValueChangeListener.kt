package unnamed

class ValueChangeListener(
    val onValueChanged: (String) -> Unit,
    val textState: MutableState<TextFieldValue>,
    val previousState: MutableState<String>
): (TextFieldValue) -> Unit {

    /**
     * The field state always updates, even for selection-only changes; onValueChanged fires only
     * when the text differs.
     */
    override fun invoke(newValue: TextFieldValue) {
        textState.value = newValue

        // Check if the text has changed
        val previous = previousState.value
        val isEqual = previous == newValue.a.text

        // Update the previous string
        previousState.value = newValue.a.text

        // Call the onValueChanged function only if the text actually changed
        if (!isEqual) {
            onValueChanged(newValue.a.text)
        }
    }
}
