/*
 * Fills a grid scope with one header item, then one item per look. Each item is keyed by
 * LookKeyFactory and drawn by LookItemContent, which gets the click handler and the spacing.
 */
package unnamed

/**
 * Builder for the looks LazyVerticalGrid content.
 */
class LookGridBuilder(
    val looks: List<Any?>,
    val onLookClick: Function1<Any?, Any?>,
    val itemSpacing: Float
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val props = p1 as GridScope
        GridScope.addItem(props, GridLambda(9), ComposableSingletons.headerContent, 5)
        val looks = this.looks
        val length = looks.size
        val keyFactory = LookKeyFactory(looks)
        val itemContent = LookItemContent(looks, this.onLookClick, itemSpacing)
        // The item count is read from looks.size each time invoke runs, so the grid matches the
        // list at that moment.
        props.addItems(
            length,
            null,
            keyFactory,
            ComposableLambda(-1117249557, itemContent, true)
        )
        return Unit
    }
}
