/*
 * Lays out the watchbox items as a lazy vertical grid with a fixed column count, taking scroll
 * state and modifier from the caller. Every other parameter goes through unchanged to
 * LazyGridContentBuilder, which builds the grid's item content; that content is cached by remember
 * and rebuilt only when one of those inputs changes. columnCount sets the grid's columns, while
 * spanCount is only passed on to the builder.
 */
package unnamed

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** Content of the pull-to-refresh box: the watchbox grid. */
@Composable
fun ResponsiveScope.PullToRefreshGridContent(
    modifier: Modifier,
    lazyGridState: LazyGridState,
    onAction: (WatchboxViewAction) -> Unit,
    isRefreshing: Boolean,
    gridState: WatchboxGridState,
    isVisibleState: State<Boolean>,
    isEnabled: Boolean,
    isCompact: Boolean,
    onRetry: () -> Unit,
    columnCount: Int,
    uiState: WatchboxUiState,
    eventHandler: WatchboxEventMapper,
    tag: String,
    selectedIds: Set<String>,
    onSelect: (WatchModel) -> Unit,
    onLongPress: (WatchModel) -> Unit,
    spanCount: Int,
    onDismiss: (WatchboxViewAction) -> Unit
) {
    // Used for side and bottom padding and for the gaps between columns; with 3 columns that takes
    // 2 × 16 + 2 × 16 = 64dp of width before the cells split the rest.
    val spacing = 16.dp
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier.fillMaxSize().testTag("watchbox_grid"),
        state = lazyGridState,
        contentPadding = PaddingValues(spacing, 4.dp, spacing, spacing),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        content = remember(onAction, isRefreshing, gridState, isVisibleState, isEnabled, isCompact, onRetry, columnCount, uiState, eventHandler, tag, selectedIds, onSelect, onLongPress, spanCount, onDismiss) {
            LazyGridContentBuilder(
                onAction = onAction,
                isRefreshing = isRefreshing,
                uiState = uiState,
                onDismiss = onDismiss,
                gridState = gridState,
                isEnabled = isEnabled,
                isCompact = isCompact,
                onRetry = onRetry,
                columnCount = columnCount,
                isVisibleState = isVisibleState,
                eventHandler = eventHandler,
                tag = tag,
                selectedIds = selectedIds,
                onSelect = onSelect,
                onLongPress = onLongPress,
                spanCount = spanCount
            )
        }
    )
}
