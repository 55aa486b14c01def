package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Creates a single Selector item inside the source selectors lazy list adapter
 *
 * @param items List of items to display in list
 * @param state Used for tracking impressions of the items
 * @param selected Selected item within list (or null for none)
 * @param filter Current filter; only whether one is set is passed on to the item
 * @param onSelected Lambda to notify that an item was selected
 */
class SelectorItemContent(
    private val items: List<Storefront>,
    private val state: ContextDispatcher,
    private val selected: Storefront?,
    private val filter: Color2?,
    private val onSelected: (Storefront?) -> Unit
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items, otherwise this throws.
        val item = items[index]
        // Impressions are keyed by "selector_" plus the sourceKey. The callback is remembered per
        // state and item.
        val modifier = rememberImpressionTracked(
            "selector_${item.sourceKey}",
            false,
            remember(state, item) { { state.trackImpression(item) } }
        )
        // Clicking the already selected item passes null, which clears the selection. isFiltered
        // only reflects whether a filter is set.
        StorefrontItem(
            storefront = item,
            isSelected = item == selected,
            isFiltered = filter != null,
            onClick = remember(item, selected, onSelected) {
                { onSelected(if (item == selected) null else item) }
            },
            modifier = modifier
        )
    }
}
