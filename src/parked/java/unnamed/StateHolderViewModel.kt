/*
 * Gives each instance a UiState created once by ComposeUtils.
 */
package unnamed

class StateHolderViewModel: BaseProfileFragment() {

    val uiState: UiState = ComposeUtils.createUiState()
}
