package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WatchboxTabs(
    availableTabs: List<UiState2>,
    selectedTab: UiState2,
    onTabSelected: (UiState2) -> Unit,
    modifier: Modifier = Modifier
) {
    val pagerState = rememberLazyListState()
    // Every layout change increments this counter. Its value is a LaunchedEffect key, so each
    // relayout re-runs the scroll to the selected tab.
    val stabilityCounter = remember { IntCounter(0) }
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val locales = LocalConfiguration.current.locales
    // Locales are reduced to a tag string, so a locale change gives a new key and restarts the
    // effect.
    val configurationKey = locales.toLanguageTags()

    // Re-run the scroll to the selected tab whenever the tabs, the selection or the layout inputs change
    LaunchedEffect(
        selectedTab,
        availableTabs,
        stabilityCounter.getIntValue(),
        density,
        layoutDirection,
        configurationKey,
        block = TabRowScrollEffect(
            availableTabs = availableTabs,
            selectedTab = selectedTab,
            pagerState = pagerState,
            counter = stabilityCounter
        )
    )

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .onLayoutChanged { stabilityCounter.setIntValue(stabilityCounter.getIntValue() + 1) }
            .semantics { testTagsAsResourceId = true }
            .testTag("watchbox_tabs"),
        state = pagerState,
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No item key is given, so chips are identified by position; reordering tabs reuses chip
        // state by index.
        items(availableTabs) { tab ->
            WatchboxTabChip(
                tab = tab,
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) }
            )
        }
    }
}

/**
 * The when has no else branch, so every UiState2 case must be mapped here or this fails to
 * compile.
 */
fun tabName(tab: UiState2): String = when (tab) {
    UiState2.EmptyState -> "favorites"
    UiState2.FailedState -> "recents"
    UiState2.ReadyState -> "purchases"
    UiState2.LoadingState -> "my_designs"
}
