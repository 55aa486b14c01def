/*
 * Handles a product tap by toggling the watchface's selection and returning when in multi-select
 * mode. Otherwise it passes the product to stateProvider with a flag that says whether premium is
 * needed.
 */
package unnamed

class ProductSelectHandler(
    val selectionState: UserSelectionState?,
    val viewModel: WatchboxRootViewModel,
    val currentTab: UiState2,
    val state: WatchboxSuccessState,
    val stateProvider: (TargetProduct, Boolean) -> Unit
) : (TargetProduct) -> Unit {
    override fun invoke(product: TargetProduct) {
        if (selectionState?.isMultiSelect == true) {
            viewModel.toggleWatchfaceSelection(currentTab, product.watchface.id)
            return
        }
        val currentUserId: String? = state.currentUserId
        val isOwnedByCurrentUser =
            currentUserId != null && currentUserId == product.watchface.user.id
        val isProcessingPick =
            currentTab == UiState2.LoadingState && isOwnedByCurrentUser
        val shouldSkipForNormalMode: Boolean = currentTab == UiState2.ReadyState || !state.premiumDetailUpsell
        // Premium is needed only when none of these hold: ReadyState tab or upsell off, premium
        // user, non-premium watchface, own watchface on the LoadingState tab.
        val needsPremium: Boolean = !(shouldSkipForNormalMode
            || state.userPremium
            || !product.watchface.isPremium
            || isProcessingPick)
        stateProvider(product, needsPremium)
    }
}
