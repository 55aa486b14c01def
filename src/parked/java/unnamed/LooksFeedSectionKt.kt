/*
 * Lays out one store section of looks as a column: a header item that reports taps through the
 * callbacks, then the section's product list. A section with no items draws nothing at all, not
 * even its header.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

val LooksFeedItemWidth = 132.dp
val LooksFeedItemHeight = 170.dp
val LooksFeedItemSpacing = 12.dp
val LooksFeedVerticalPadding = 8.dp
val LooksFeedHeaderHeight = 32.dp

@Composable
fun LooksFeedSection(
    section: ProductSectionData,
    callbacks: StoreActions,
    modifier: Modifier,
) {
    // Hide section if no items
    if(section.items.isEmpty()) return
    // Full width with a transparent background and 8 dp above and below, so the section adds
    // spacing without its own color.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(top = 8.dp, bottom = 8.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is always shown as selected, with 8 dp elevation; a tap calls
        // onLooksFeedClicked, not a per-item callback.
        ShopComposables.SelectableItem(
            section.title,
            subtitle = null,
            selected = true,
            color = colorResource(2131099953),
            elevation = 8.dp,
            onClick = { callbacks.onLooksFeedClicked() },
            null
        )
        // ProductList gets the whole section and the same callbacks, so item taps are routed
        // through StoreActions too.
        Placeholder(Modifier.fillMaxWidth()) {
            ProductList(section, callbacks)
        }
    }
}
