/*
 * Collects lazy list content into an interval list. The builder action runs once in init against
 * this scope, and each item or items call adds one interval with its count and a ListItem that
 * holds key, content type and content.
 */
package unnamed

internal class ItemListBuilder(
    builderAction: LazyListScope.() -> Unit
) : IntervalList<ListItem>(), LazyListScope {

    override val intervals = MutableIntervalList<ListItem>()

    /**
     * Runs after intervals is set, since initializers run in declaration order; the action's calls
     * add to it.
     */
    init {
        apply(builderAction)
    }

    /**
     * A single item becomes an interval of size 1, and its key is wrapped only when non-null,
     * while contentType is wrapped even when null.
     */
    override fun item(
        key: Any?,
        contentType: Any?,
        content: (LazyItemScope, Composer, Int) -> Unit
    ) = intervals.add(
        1,
        ListItem(
            key?.let { DisposeHandler(key, 5) },
            DisposeHandler(contentType, 5),
            ComposableLambda(
                -857469575,
                ContentLambda(content),
                true
            )
        )
    )

    override fun items(
        count: Int,
        key: ((Int) -> Any)?,
        contentType: (Int) -> Any?,
        itemContent: ComposableLambda
    ) = intervals.add(count, ListItem(key, contentType, itemContent))
}
