/*
 * A callback that checks the current text in valueState and either submits it or clears the input.
 * Both paths share the same focus, keyboard controller and value states, and the submit path also
 * gets the enabled flag, handler and error state.
 */
package unnamed

class KeyboardDoneAction(
  onSubmit: CommentSubmitHandler,
  keyboardController: SelectionListener,
  valueState: XO1<String>,
  errorState: XO1<String>,
  focusState: ToolbarPopup,
  enabled: Boolean,
) : (bm1) -> Unit {
  val onSubmit: CommentSubmitHandler = onSubmit

  val keyboardController: SelectionListener = keyboardController

  val valueState: XO1<String> = valueState

  val errorState: XO1<String> = errorState

  val focusState: ToolbarPopup = focusState

  val enabled: Boolean = enabled

  override fun invoke(scope: bm1) {
    val text = this@KeyboardDoneAction.valueState.value
    // isBlank is true for empty or whitespace-only text, so input like "   " clears the field
    // instead of being submitted.
    if (!text.isBlank()) {
      submitComment(this@KeyboardDoneAction.enabled, this@KeyboardDoneAction.onSubmit, this@KeyboardDoneAction.errorState, this@KeyboardDoneAction.focusState, this@KeyboardDoneAction.keyboardController, this@KeyboardDoneAction.valueState, this@KeyboardDoneAction.valueState.value)
    } else {
      clearInput(this@KeyboardDoneAction.focusState, this@KeyboardDoneAction.keyboardController, this@KeyboardDoneAction.valueState)
    }
  }
}
