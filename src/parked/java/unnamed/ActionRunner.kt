/*
 * A single callable that dispatches on actionId to one of nine actions, each casting receiver and
 * state to the types that branch expects, so a mismatched pairing fails with ClassCastException
 * only when invoked. Several branches write into an XO1 value holder, and branches 0 and 5 also
 * pass a suspend block with the view model's scope to rY2.l.
 */
package unnamed

class ActionRunner(
    val actionId: Int,
    val receiver: Any?,
    val state: Any?,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val screen = AuthScreen.LOGIN
                (this.state as XO1<AuthScreen>).value = screen
                val viewModel = this.receiver as AuthenticationViewModel
                val block = AuthenticationFragment(viewModel, null)
                rY2.l(viewModel.scope, null, null, block, 3)
            }

            // Keeps the current value only when n43.b holds for the new and current b fields and
            // their c fields are equal; any other case stores newValue.
            1 -> {
                val newValue = this.receiver as F33
                val valueState = this.state as XO1<F33>
                val selection = valueState.value.b
                if (n43.b(newValue.b, selection)) {
                    val composition = valueState.value.c
                    if (newValue.c != composition) {
                        valueState.value = newValue
                    }
                } else {
                    valueState.value = newValue
                }
            }

            2 -> {
                val key = (this.state as ProcessedState).item.key
                (this.receiver as StoreActions).selectValue(key)
            }

            3 -> {
                val local = La2.a_4
                val current = Y30.a(this.state as TN0, local)
                (this.receiver as zn2).a = current
            }

            4 -> {
                (this.receiver as FeedViewModel).selectPage(this.state as PageData)
            }

            5 -> {
                (this.state as qO1).d(0)
                val viewModel = this.receiver as OnboardingViewModel
                val block = ClearFiltersSuspend(viewModel, null)
                rY2.l(viewModel.scope, null, null, block, 3)
            }

            // Clears the held value before resetting the dictation view model.
            6 -> {
                (this.state as XO1<Any?>).value = null
                (this.receiver as DictationViewModel).reset()
            }

            7 -> {
                val text = (this.state as ErrorMessage).text
                (this.receiver as StoreActions).submitValue(text)
            }

            else -> {
                // Covers id 8 and every other id; a null receiver is stored as null.
                val jobItem = this.receiver as JobItem?
                (this.state as XO1<JobItem?>).value = jobItem
            }
        }
    }
}
