/*
 * Builds the watchface detail list as a LazyListScope function: invoking it adds three items in
 * order, a pager, a detail item and a bottom spacer. The class only holds the values passed to it
 * and forwards each one to the composable that takes it. state, loading, dialogs and activity go
 * to both the pager and the detail item.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the function type lets an instance be passed wherever a LazyListScope content
 * function is expected, instead of wrapping it in a lambda.
 */
class WatchfaceDetailListContent(
    private val onBack: (Any?) -> Unit,
    private val state: DetailContentState.WatchfaceItem,
    private val theme: DetailStyle,
    private val enabled: Boolean,
    private val detailState: WatchfaceDetailState,
    private val watchfaceInfo: WatchfaceDetailActions,
    private val actions: ChimePlayer,
    private val pageIndex: Int,
    private val onSelect: (Any?) -> Unit,
    private val loading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val dialogs: CoroutineSink,
    private val onShare: (Any?) -> Unit,
    private val onReport: (Any?) -> Unit,
    private val activity: WatchfaceDetailActivity,
    private val navigator: RenderState,
    private val detailViewModel: DetailUiState,
    private val listener: LooksFeedState,
    private val onAction: (Any?, Any?) -> Unit,
    private val callbacks: Result3,
    private val header: HeaderState,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onError: (Any?) -> Unit,
    private val showHeader: Boolean,
    private val bottomPadding: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        lazy.item {
            WatchfaceDetailPager(
                onBack = onBack,
                state = state,
                theme = theme,
                enabled = enabled,
                detailState = detailState,
                watchfaceInfo = watchfaceInfo,
                actions = actions,
                pageIndex = pageIndex,
                onSelect = onSelect,
                loading = loading,
                scope = scope,
                dialogs = dialogs,
                onShare = onShare,
                onReport = onReport,
                activity = activity,
                navigator = navigator,
            )
        }
        // The second item receives the same loading MutableState object as the pager, so both read
        // and write one value.
        lazy.item {
            WatchfaceDetailItem(
                viewModel = detailViewModel,
                state = state,
                loading = loading,
                listener = listener,
                activity = activity,
                onAction = onAction,
                callbacks = callbacks,
                header = header,
                onRetry = onRetry,
                onDismiss = onDismiss,
                onError = onError,
                showHeader = showHeader,
                dialogs = dialogs,
            )
        }
        // The spacer is always the last item and takes bottomPadding.
        lazy.item { BottomSpacer(bottomPadding) }
    }
}
