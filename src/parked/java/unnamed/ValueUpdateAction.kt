/*
 * Stores the new text in the state, then forwards it to the callback.
 */
package unnamed

class ValueUpdateAction(
    val state: MutableState<String>,
    val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
        callback(text)
    }
}
