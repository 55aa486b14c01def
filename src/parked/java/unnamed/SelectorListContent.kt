/*
 * Renders one selector list row by index. The item is mapped to a SelectorRowModel, the model and
 * row handler go to NotificationFeedScreen.NotificationItem, and a separator follows. Each item
 * variant fills the model's image, profile, entry and entry-info slots in its own way. Title,
 * selection state and detail are always carried through unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable

class SelectorListContent(
    private val items: List<SelectorItem>,
    private val content: SelectorRowHandler,
) {

    @Composable
    operator fun invoke(boxScope: ListItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        with(boxScope) {
            // The when is used as a value with no else branch, so it must cover every SelectorItem
            // variant. Only EntryDetailsRow fills the fourth slot. For example, an EntryRow yields
            // image = entry.image, profile = null, entry = entry and entryInfo = null.
            val item = when (item) {
                is SelectorItem.ImageRow -> SelectorRowModel(
                    item.image,
                    null,
                    null,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.ImageProfileRow -> SelectorRowModel(
                    item.image,
                    item.profile,
                    null,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.ProfileRow -> SelectorRowModel(
                    null,
                    item.profile,
                    null,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.TextRow -> SelectorRowModel(
                    null,
                    null,
                    null,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.SourceRow -> {
                    // A source row takes its image from the source via toLiveWatchface, and takes
                    // a profile only when the source has one, otherwise null.
                    SelectorRowModel(
                        item.source.image.toLiveWatchface(),
                        item.source.profile?.toProfile(),
                        null,
                        null,
                        item.title,
                        item.isSelected,
                        item.detail
                    )
                }
                is SelectorItem.ProfileWithImageRow -> SelectorRowModel(
                    item.profile.image,
                    item.profile,
                    null,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.EntryWithImageRow -> SelectorRowModel(
                    item.image,
                    null,
                    item.entry,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.EntryDetailsRow -> SelectorRowModel(
                    item.image,
                    null,
                    item.entry,
                    item.entryInfo,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.EntryWithCustomImageRow -> SelectorRowModel(
                    item.image,
                    null,
                    item.entry,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
                is SelectorItem.EntryRow -> SelectorRowModel(
                    item.entry.image,
                    null,
                    item.entry,
                    null,
                    item.title,
                    item.isSelected,
                    item.detail
                )
            }
            // The built model shadows the original item here. The separator is drawn after every
            // row, including the last one.
            NotificationFeedScreen.NotificationItem(item, content)
            ItemSeparator.Separator()
        }
    }
}
