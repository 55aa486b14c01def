/*
 * Fills a lazy list for a watch-selection screen from the current view state. In change-selection
 * mode a selection header comes first, and fixed rows and a search field always follow. Non-null
 * search results replace the sectioned content. Otherwise an empty-state row appears, plus brand
 * and entry lists separated by fixed rows when sections are loaded. A footer ends every list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

internal class LazyColumnContent(
    private val mode: WatchSelectionReason,
    private val state: OnboardingViewState,
    private val onClick: (Any?) -> Unit,
    private val onLongClick: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
    private val query: MutableState<String>,
    private val onBack: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        if (mode == WatchSelectionReason.CHANGE_SELECTION) {
            lazyColumn.item {
                SelectionHeaderItem(state, onLongClick = onLongClick)
            }
        }

        lazyColumn.item(content = SharedHeaderA)
        lazyColumn.item(content = SharedHeaderB)

        lazyColumn.item {
            SearchField(onDelete, query = query)
        }

        if (state.searchResults != null) {
            // Item ids serve as keys so that rows keep their state when the results change;
            // Compose requires every key in the list to be unique.
            lazyColumn.items(state.searchResults!!, key = { it.id }) { item ->
                BrandItemContent(item, onClick)
            }
        } else {
            lazyColumn.item {
                EmptyStateItem()
            }

            lazyColumn.item(content = SharedHeaderC)

            val sections = state.sections
            if (sections != null) {
                lazyColumn.items(sections.brands, key = { it.id }) { item ->
                    BrandListContent(item, onClick)
                }

                lazyColumn.item(content = SharedHeaderD)

                lazyColumn.item(content = SharedHeaderE)
                lazyColumn.item(content = SharedHeaderF)

                lazyColumn.items(sections.entries, key = { it.id }) { item ->
                    SecondListContent(item, sections, onClick)
                }

                lazyColumn.item(content = SharedHeaderG)
            }
        }

        // An empty results list counts as no results, just like null. A query with zero matches
        // therefore gives both flags true, even though no result rows were added above.
        val hasQuery = query.value.length > 0
        val hasNoResults = state.searchResults.isNullOrEmpty()
        lazyColumn.item {
            GlobalResultFooter(hasQuery, hasNoResults, 2131886945, 2131886418) { onBack(state) }
        }
    }
}
