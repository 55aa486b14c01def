/*
 * On a keyboard action, stores non-blank text paired with the selected item's objectId into the
 * screen state's submission; the input is cleared whether or not the text was blank.
 */
package unnamed

class KeyboardSubmitAction(
    val screenState: ScreenState,
    val adapter: RvAdapter,
    val text: EditableValue<String>,
    val inputController: InputController,
) : (KeyboardActionReceiver) -> Unit {

    override fun invoke(p1: KeyboardActionReceiver) {
        if (!text.value.isBlank()) {
            val value = text.value
            // The second half of the pair is null when no item is selected.
            screenState.submission.value = Pair(value, screenState.selectedItem.value?.objectId)
            clearInput(inputController, adapter, text)
        } else {
            clearInput(inputController, adapter, text)
        }
    }
}
