/*
 * Sends the view model a ShowMessage event with the string found under the snackbar_login_needed
 * key.
 */
package unnamed

class LoginNeededSnackbarCoroutine(private val viewModel: MainViewModel2) {
    suspend fun run() {
        viewModel.sendEvent(
            LooksFeedEvent.ShowMessage(
                viewModel.strings.get("snackbar_login_needed")
            )
        )
    }
}
