/*
 * Implements the LazyListScope builder as a class that holds every value its items need. Invoke
 * always adds exactly three items in the same order.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Builds the items of the watchface detail LazyColumn: header, details and a bottom spacer.
 */
class WatchfaceDetailLazyColumnContent(
    val uiState: DetailViewState.Success,
    val viewModel: DetailStateHolder,
    val selectedTab: Int,
    val onTabSelected: (Any?) -> Unit,
    val onFollowClick: (Any?) -> Unit,
    val onMoreClick: (Any?) -> Unit,
    val theme: ThemeHolder2,
    val activity: WatchfaceDetailActivity,
    val navigator: Navigator,
    val onRetry: () -> Unit,
    val headerHeight: Float
) : (LazyListScope) -> Unit {
    
    /**
     * No keys are passed to item, so each item is identified by its position; reordering these
     * calls would change which content each position gets.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            HeaderItem(
                uiState,
                viewModel,
                selectedTab,
                onTabSelected,
                onFollowClick,
                onMoreClick
            )
        }
        scope.item {
            WatchfaceDetailItem(uiState, theme, activity, navigator, onRetry)
        }
        scope.item {
            SpacerItem(headerHeight)
        }
    }
}
