/*
 * Callback that saves each typed name and forwards it to the state, which must be NameEditActive.
 */
package unnamed

import androidx.compose.runtime.MutableState

class TextInputListener(val state:  NameEditState, val nameFieldValueState: MutableState<String?>):
    (String) -> Unit {
    override fun invoke(newValue: String) {
        nameFieldValueState.value = newValue
        (state as NameEditState.NameEditActive).onNameChanged(newValue)
    }
}
