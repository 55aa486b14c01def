package unnamed

/**
 * The effects that StorefrontContent runs for one storefront page: loading it when it is shown,
 * retrying a failed load when it comes back into focus, reporting its loaded colour to the tab's
 * host view model, and refreshing it on pull.
 */
suspend fun storefrontInitEffect(
    parentViewModel: FeaturedStoreViewModel,
    storefront: Storefront,
    currentTabIndex: Int,
    viewModel: StorefrontViewModel,
) {
    // A plain load is dropped while one runs, so each restart of the tab asks once.
    viewModel.load(refresh = false)
}

suspend fun storefrontFocusEffect(viewModel: StorefrontViewModel) {
    if (viewModel.state.replayCache.lastOrNull() is StorefrontViewModel.State.Failure) {
        viewModel.load(refresh = true)
    }
}

suspend fun storefrontStateEffect(
    parentViewModel: FeaturedStoreViewModel,
    storefront: Storefront,
    state: StorefrontViewModel.State,
) {
    if (state is StorefrontViewModel.State.Success) {
        parentViewModel.onStorefrontLoaded(storefront, state.accentColor)
    }
}

fun parentEventHandler(parentViewModel: FeaturedStoreViewModel, viewModel: StorefrontViewModel) {
    viewModel.load(refresh = true)
}
