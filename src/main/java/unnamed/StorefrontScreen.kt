/*
 * Renders one storefront tab with a Koin view model tied to the storefront's source key. Three
 * launched effects handle initialisation, focus and reporting the tab's state back to the parent
 * view model. The collected state, scroll callbacks and parent state then feed
 * FeaturedStoreLayout.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import org.koin.core.qualifier.named

/**
 * The default view model uses the source key as both qualifier and key, so storefronts that share
 * a source key get the same instance.
 */
@Composable
fun StorefrontContent(
    storefront: Storefront,
    parentViewModel: FeaturedStoreViewModel,
    parentState: FeaturedStoreViewModel.AiCreationState,
    currentTabIndex: Int,
    previousStorefront: Storefront?,
    loadedTabsCount: Int,
    onScrollToTopHandled: (Int) -> Unit,
    stateCallbacks: FeaturedStoreCallbacks,
    analyticsReporter: ContextDispatcher,
    modifier: Modifier = Modifier,
    viewModel: StorefrontViewModel = koinViewModel(
        qualifier = named(storefront.sourceKey),
        key = "StorefrontVMScope" + storefront.sourceKey
    )
) {
    // Until the parent emits, the layout sees Status.IDLE as its AI entry state.
    val focusedStorefrontIndex =
        parentViewModel.state.collectAsState(FeaturedStoreViewModel.Status.IDLE)

    // Starts as Loading(storefront) so the first frame renders before the view model emits.
    val contentState = viewModel.state.collectAsState(
        StorefrontViewModel.State.Loading(storefront)
    )

    // Restarts, cancelling the previous run, whenever the storefront or the selected tab index
    // changes.
    LaunchedEffect(storefront, currentTabIndex) {
        storefrontInitEffect(
            parentViewModel,
            storefront,
            currentTabIndex,
            viewModel
        )
    }

    // Also keyed on the refresh flag, so focus handling runs again each time refreshing starts or
    // stops.
    LaunchedEffect(storefront, currentTabIndex, parentState.isRefreshing) {
        storefrontFocusEffect(viewModel)
    }

    // Read once so that one value both keys the reporting effect and renders the layout, and each
    // new state restarts that effect.
    val currentState = contentState.value
    LaunchedEffect(storefront, currentState) {
        storefrontStateEffect(
            parentViewModel,
            storefront,
            contentState.value
        )
    }

    FeaturedStoreLayout(
        storefront = storefront,
        viewState = currentState,
        scrollPosition = viewModel.navigationState,
        parentState = parentState,
        aiEntryState = focusedStorefrontIndex.value,
        scrollToTopStorefront = previousStorefront,
        scrollToTopRequest = loadedTabsCount,
        onRefresh = { parentEventHandler(parentViewModel, viewModel) },
        onScrollPositionChanged = viewModel::storeScrollPosition,
        onClearScrollPosition = viewModel::clearScrollPosition,
        onScrollToTopHandled = onScrollToTopHandled,
        callbacks = stateCallbacks,
        analyticsReporter = analyticsReporter,
        modifier = modifier
    )
}
