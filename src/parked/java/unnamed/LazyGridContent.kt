package unnamed

/**
 * Content of a lazy vertical grid: a leading item followed by one grid item per entry of [items].
 */
class LazyGridContent(
    val items: List<*>,
    val itemContent: Function1<*, *>,
    val spacing: Float
) : (GridScope) -> Unit {

    /**
     * The leading item always comes first, so an entry at index i sits at grid position i + 1. An
     * empty list still shows the leading item.
     */
    override fun invoke(scope: GridScope) {
        scope.item(GridLeadingItem(1))
        val count = items.size
        scope.items(
            count,
            GridItemKey(items),
            ComposableBlock(-1117249557, true, GridItemBody(items, itemContent, spacing))
        )
    }
}
