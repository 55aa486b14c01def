/*
 * Fills a full-width box with the icon colour, or transparent when it is null, and tags it for
 * tests. Inside, a LazyRow scrolled by listState lays out the items from storeSelectorItems, which
 * receives the entries, background painter, selection and callback.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * The featured screen's store selector: a horizontal row of stores drawn over the given colour.
 */
@Composable
internal fun FeaturedStoreSelectorContent(entries: EnumEntries<Storefront>, selected: Storefront, background: Painter?, onSelect: (Storefront) -> Unit, icon: Color?, listState: ContextDispatcher,) {
    val r = icon ?: Color.Transparent
    Box(modifier = Modifier.fillMaxWidth().background(r, RectangleShape).testTag("featured_store_selector")) {
        // Padding is uneven: 16 at the start and 12 at the end, 4 on top and 8 below.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 12.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            storeSelectorItems(entries, background, selected, icon, onSelect)
        }
    }
}
