/*
 * Maps an IME action code to a keyboard action, a focus move or a done callback, and reports
 * whether the code was handled. Both lateinit fields must be set before handleImeAction runs, or
 * it throws.
 */
package unnamed

class ImeActionHandler(val onDoneCallback: Ng3?) : Qy1 {
    lateinit var keyboardActions: Ry1
    lateinit var focusManager: yS0

    fun handleImeAction(i: Int): Boolean {
        val action: Function1<Qy1, Unit>? = when (i) {
            7 -> keyboardActions.a

            2, 6, 5, 3 -> {
                // No callback for these actions, but the keyboard actions must already be set
                keyboardActions
                null
            }

            4 -> keyboardActions.b
            // Codes 1 and 0 are never handled and give false.
            1, 0 -> null
            else -> {
                throw IllegalStateException("invalid ImeAction")
            }
        }

        when {
            action != null -> {
                action.invoke(this)
                return true
            }
            // The when above always leaves action null for 6 and 5, so these codes always move
            // focus. Codes 2 and 3 give false.
            i == 6 -> {
                focusManager.g(1)
                return true
            }
            i == 5 -> {
                focusManager.g(2)
                return true
            }
            // The callback runs for code 7 only when keyboardActions.a is null.
            i == 7 && onDoneCallback != null -> {
                onDoneCallback.a()
                return true
            }
            else -> return false
        }
    }
}
