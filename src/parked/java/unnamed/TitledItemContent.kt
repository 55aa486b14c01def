/*
 * Renders one list item's title resource as clickable text tagged with the item's automation id.
 * Clicks run an action bound to the item and the shared click state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class TitledItemContent(
    private val item: ListItemData,
    private val onItemClick: MutableState<ListItemData?>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The click action is remembered per onItemClick and item, so recomposition reuses it
        // until either changes.
        TextComposable.Text(
            text = AppUtils.getStringResource(item.title),
            modifier = CommonUtils2.paddingAll(ClickModifiers.clickable(TagModifiers.withTag(Colors.fillWidth(Modifier2.Companion, 1f), item.automationId), false, null, ClickRole(0), remember(onItemClick, item) { ActionRunner(8, item, onItemClick) }, 11), 16),
            color = Color2.Black,
            size = ConstantsUtils.fontSize(17)
        )
    }
}
