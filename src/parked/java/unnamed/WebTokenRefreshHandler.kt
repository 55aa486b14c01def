/*
 * Sends Refresh into the view model's result channel; send may suspend.
 */
package unnamed

class WebTokenRefreshHandler(val viewModel: RiiiverAuthenticationViewModel) {
    suspend operator fun invoke() {
        viewModel.resultChannel.send(RiiiverAuthenticationViewModel.Command.Refresh)
    }
}
