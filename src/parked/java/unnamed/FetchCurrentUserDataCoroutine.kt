/*
 * Invoking it runs the view model's fetchCurrentUser action and nothing else.
 */
package unnamed

class FetchCurrentUserDataCoroutine(val viewModel: DrawerMenuViewModel) {
    suspend operator fun invoke() {
        viewModel.fetchCurrentUser.execute()
    }
}
