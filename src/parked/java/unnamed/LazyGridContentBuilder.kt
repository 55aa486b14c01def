/*
 * Fills a LazyGridScope in a fixed order: headerBuilder, an optional header item, one grid entry
 * for each item from itemProvider, then footerBuilder. The flags, selection values, column count
 * and click callbacks are only forwarded, into HeaderItemContent and GridItemContent.
 */
package unnamed

class LazyGridContentBuilder(
    val headerBuilder: LazyGridScope.() -> Unit,
    val hasHeaderItem: Boolean,
    val itemProvider: GridItemSource,
    val footerBuilder: LazyGridScope.() -> Unit,
    val options: GridOptions,
    val isEditing: Boolean,
    val isSelecting: Boolean,
    val onHeaderClick: Function0<*>,
    val columnCount: Int,
    val headerState: HeaderState,
    val itemOptions: ItemOptions,
    val selectedKey: String?,
    val selectedKeys: Set<*>,
    val onItemClick: Function1<*, *>,
    val onItemLongClick: Function1<*, *>,
    val itemVariant: Int
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        headerBuilder(scope)
        // The header item is added only when hasHeaderItem is true, with a null key and a
        // ComposableLambdaImpl wrapping HeaderItemContent.
        if (hasHeaderItem) {
            val header = HeaderItemContent(options, isEditing, isSelecting, onHeaderClick, columnCount, headerState)
            LazyGridScope.b(scope, null, ComposableLambdaImpl(-1884221611, header, true), 6)
        }

        // items is read once, so the count, key mapper, content-type mapper and item content all
        // see the same list.
        val items = itemProvider.items
        val size = items.size
        val keyFactoryOf = ::KeySelector
        // Every item uses a key mapper built from one KeySelector(19, 0).
        val keyFn = keyFactoryOf(19, 0.toByte())
        scope.g(
            size,
            IndexedItemMapper(keyFn, items),
            ItemContentTypeMapper(items),
            ComposableLambdaImpl(
                -1942245546,
                GridItemContent(items, options, itemOptions, isEditing, selectedKey, selectedKeys, isSelecting, onItemClick, onItemLongClick, itemVariant, columnCount),
                true
            ),
        )

        footerBuilder(scope)
    }
}
