/*
 * The flow for the selected tab comes from the recents view model on Recents and from the shared
 * list view model on every other tab, and a load starts whenever the tab changes. From that state
 * it draws a spinner, an error with a retry button, an empty message or a two-column grid.
 * Selection lives in the root view model: the grid reads picked ids from root and reports taps
 * through selectWatchface. On My designs it also tells the root model which ids are listed.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The faces of the selected tab under the my-faces tab row. A tap opens a face; on My designs a
 * long press starts picking designs to delete, and while picking a tap adds or drops a design.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WatchboxTabContent(
    root: WatchboxRootViewState,
    rootModel: WatchboxRootViewModel,
    lists: WatchboxListViewModel,
    recents: WatchboxRecentsViewModel,
    onWatchface: (String) -> Unit,
) {
    val tab = root.selectedTab
    // This scope runs the retry button's suspend refresh of Recents and is tied to this
    // composable's place in the tree.
    val scope = rememberCoroutineScope()
    // Recents come from their own view model: reloaded when the tab is shown, refreshed from the error state.
    LaunchedEffect(tab) { if (tab == WatchboxTab.Recents) WatchboxRefreshCoroutine(recents, false).run() else lists.load(tab) }
    // Each tab's flow keeps its last state, so returning to a tab shows that state until the
    // reload started above replaces it.
    val state by (if (tab == WatchboxTab.Recents) recents.state else lists.state(tab)).collectAsState()
    // This is non-null only on My designs, so on other tabs nothing is highlighted and a tap
    // always opens the face.
    val selection = root.selectionOf()

    // Binding current lets the Content branch read faces through a smart cast of the delegated
    // state.
    when (val current = state) {
        WatchboxListState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.testTag("watchbox_loading"))
        }
        WatchboxListState.Error -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.watchbox_list_error), Modifier.testTag("watchbox_list_error"))
            // Retry passes true to the Recents refresh, where the tab's first load passes false;
            // the other tabs simply load again.
            TextButton(onClick = {
                if (tab == WatchboxTab.Recents) scope.launch { WatchboxRefreshCoroutine(recents, true).run() } else lists.load(tab)
            }) { Text(stringResource(R.string.generic_reload)) }
        }
        is WatchboxListState.Content -> {
            val ids = current.faces.map { it.first }
            // The root view model can pick only designs that the list shows.
            if (tab == WatchboxTab.Designs) {
                // It is keyed on the id list, so the root model is updated again only when the
                // shown designs change, not on every recomposition.
                LaunchedEffect(ids) { rootModel.updateWatchfaceIds(WatchboxTab.Designs, ids) }
            }
            // An empty list, including Recents with nothing synced yet, gets the tab's own empty
            // title and description.
            if (current.faces.isEmpty()) {
                Column(
                    Modifier.fillMaxSize().padding(32.dp).testTag("watchbox_empty"),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(emptyTitle(tab)), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(emptyDescription(tab)), style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize().testTag("watchbox_active_list"),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Ids are the lazy grid keys, so they must be unique within the list; each
                    // pair is unpacked into id and title.
                    items(current.faces, key = { it.first }) { (id, title) ->
                        val picked = selection?.selectedIds?.contains(id) == true
                        // A tap toggles the design while selecting and otherwise opens the face. A
                        // long press reports the face to the root model on any tab.
                        Card(
                            modifier = Modifier.fillMaxWidth().testTag("watchbox_face_$id").combinedClickable(
                                onClick = {
                                    if (selection?.isMultiSelect == true) rootModel.selectWatchface(tab, id) else onWatchface(id)
                                },
                                onLongClick = { rootModel.selectWatchface(tab, id) },
                            ),
                            colors = if (picked) {
                                // Picked designs are filled with the primary container colour to
                                // mark the selection.
                                CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                            } else {
                                CardDefaults.cardColors()
                            },
                        ) {
                            // A face without a title shows its id.
                            Text(title ?: id, Modifier.padding(16.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding a tab fails to compile until it has an empty title here.
 */
private fun emptyTitle(tab: WatchboxTab): Int = when (tab) {
    WatchboxTab.Favorites -> R.string.watchbox_favorites_empty_title
    WatchboxTab.Recents -> R.string.watchbox_recent_empty_title
    WatchboxTab.Purchases -> R.string.watchbox_purchases_empty_title
    WatchboxTab.Designs -> R.string.watchbox_mydesigns_empty_title
}

/**
 * This gives each tab's description string, matching the tabs of emptyTitle.
 */
private fun emptyDescription(tab: WatchboxTab): Int = when (tab) {
    WatchboxTab.Favorites -> R.string.watchbox_favorites_empty_description
    WatchboxTab.Recents -> R.string.watchbox_recent_empty_description
    WatchboxTab.Purchases -> R.string.watchbox_purchases_empty_description
    WatchboxTab.Designs -> R.string.watchbox_mydesigns_empty_description
}
