/*
 * Callback that writes into one state holder, with caseId choosing how its argument becomes the
 * value.
 */
package unnamed

class StateSetterAction(
    val caseId: Int,
    val state: XO1,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (caseId) {
            0 -> {
                val outcome = obj as ActivityOutcome
                // -1 is Activity.RESULT_OK, so the state is true only for a successful outcome.
                state.setValue(outcome.resultCode == -1)
            }
            1 -> {
                val text = obj as String
                state.setValue(text)
            }
            else -> {
                val input = obj as InputSnapshot
                state.setValue(ComposeStateFactory.toStateValue(input, true))
            }
        }
    }
}
