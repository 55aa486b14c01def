/*
 * Builds the LazyItemLayout for each item index. It combines per-item data (key, content type,
 * placeables, constraints) with layout settings fixed when the factory is constructed.
 */
package unnamed

internal class LazyItemFactory(
    orientation: Long,
    private val isVertical: Boolean,
    itemSpec: ItemSpec,
    private val measureScope: LayoutScope,
    private val itemCount: Int,
    private val spacing: Int,
    private val horizontalAlignment: AxisAlignment.Horizontal,
    private val verticalAlignment: AxisAlignment.Vertical,
    private val maxSize: Int,
    private val contentPadding: Int,
    private val constraints: Long,
    private val itemProvider: ItemsProvider2,
) : ItemFactoryBase(orientation, isVertical, itemSpec, measureScope) {

    override fun createItem(
        index: Int,
        key: Any?,
        contentType: Any?,
        placeables: List<Renderer>,
        itemConstraints: Long,
    ): LazyItemLayout {
        // The last item gets no trailing spacing. For example, with itemCount 5, index 4 gets
        // spacing 0 and indices 0 to 3 keep the configured spacing.
        val isLastItem = index == itemCount - 1
        val spacing = if (isLastItem) 0 else spacing
        // Read from the measure scope on every call, so each item gets the layout direction
        // current at creation time.
        val layoutDirection = measureScope.subcomposeScope.layoutDirection
        val itemAnimator = itemProvider.itemAnimator
        val contentPadding = contentPadding
        val maxSize = maxSize
        val constraints = constraints
        val isVertical = isVertical
        val horizontalAlignment = horizontalAlignment
        val verticalAlignment = verticalAlignment
        // itemConstraints is passed through as the placementAnimator argument.
        return LazyItemLayout(
            index = index,
            placeables = placeables,
            isVertical = isVertical,
            horizontalAlignment = horizontalAlignment,
            verticalAlignment = verticalAlignment,
            layoutDirection = layoutDirection,
            maxSize = maxSize,
            contentPadding = contentPadding,
            spacing = spacing,
            constraints = constraints,
            key = key,
            contentType = contentType,
            itemAnimator = itemAnimator,
            placementAnimator = itemConstraints,
        )
    }
}
