/*
 * Shows a horizontally scrolling row of filter chips, one per tab, and reruns a scroll effect on
 * the selected tab. WatchboxTabs owns the list state and a counter that goes up on every size
 * change. A LaunchedEffect keyed on the selection, the tab list, that counter, density, layout
 * direction and locale tags runs TabRowScrollEffect against both of them. Chips report clicks
 * through onTabSelected and never change the selection themselves, so the caller holds the
 * selected tab. tabTitle and tabName map each tab to its title resource and its test tag suffix.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WatchboxTabs(
    tabs: List<WatchboxTab>,
    selectedTab: WatchboxTab,
    onTabSelected: (WatchboxTab) -> Unit,
    modifier: Modifier = Modifier
) {
    val pagerState = rememberLazyListState()
    // Bumped by onSizeChanged below, and used as an effect key, so each resize cancels and
    // restarts the effect even when the selection is unchanged.
    val stabilityCounter = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val locales = LocalConfiguration.current.locales
    // The locale list is reduced to a tag string so a language change restarts the effect as well.
    val configurationKey = locales.toLanguageTags()

    // Re-run the scroll to the selected tab whenever the tabs, the selection or the layout inputs change
    LaunchedEffect(
        selectedTab,
        tabs,
        stabilityCounter.intValue,
        density,
        layoutDirection,
        configurationKey,
    ) {
        // Built and invoked at once inside the effect's coroutine, so any key change cancels a run
        // that is still going.
        TabRowScrollEffect(
            tabs = tabs,
            selectedTab = selectedTab,
            scrollState = pagerState,
            layoutState = stabilityCounter
        )()
    }

    // The semantics flag exposes this row's test tag and those of its chips as resource ids to UI
    // automation tools.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { stabilityCounter.intValue += 1 }
            .semantics { testTagsAsResourceId = true }
            .testTag("watchbox_tabs"),
        state = pagerState,
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip shows as selected only when its tab equals selectedTab, so a selectedTab that is
        // not in tabs leaves every chip unselected.
        items(tabs) { tab ->
            WatchboxTabChip(
                tab = tab,
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) }
            )
        }
    }
}

/** One tab of the row: a chip with the tab's title, filled while selected. */
@Composable
fun WatchboxTabChip(tab: WatchboxTab, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(stringResource(tabTitle(tab))) },
        modifier = Modifier.testTag("watchbox_tab_" + tabName(tab))
    )
}

/**
 * The when has no else branch, so a new WatchboxTab case must be given a title resource here or
 * this fails to compile.
 */
fun tabTitle(tab: WatchboxTab): Int = when (tab) {
    WatchboxTab.Favorites -> R.string.watchbox_favorites_title
    WatchboxTab.Recents -> R.string.watchbox_recent_title
    WatchboxTab.Purchases -> R.string.watchbox_purchases_title
    WatchboxTab.Designs -> R.string.watchbox_my_designs_title
}

/**
 * The when has no else branch, so every WatchboxTab case must be mapped here or this fails to
 * compile.
 */
fun tabName(tab: WatchboxTab): String = when (tab) {
    WatchboxTab.Favorites -> "favorites"
    WatchboxTab.Recents -> "recents"
    WatchboxTab.Purchases -> "purchases"
    // The suffix differs from the case name, so the Designs chip is tagged
    // watchbox_tab_my_designs.
    WatchboxTab.Designs -> "my_designs"
}
