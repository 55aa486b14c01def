/*
 * Serves as the measuring scope for lazily composed items. Every density, unit-conversion,
 * layout-direction and layout-creation call is forwarded unchanged to densityDelegate. itemsFor
 * composes an item's slot the first time its index is requested and caches the resulting list by
 * index. The item provider is created once, at construction, from factory.
 */
package unnamed

class LazyMeasureDelegate(
    val factory: ItemContentSource,
    val densityDelegate: SlotComposeScope,
) : LayoutScope,
    LayoutFactory {
    val itemProvider: ItemKeyProvider = factory.itemProviderFactory.invoke()

    init {
        // Properties and init blocks run in declaration order, so this runs after itemProvider is
        // created and before cache exists.
        IntMapSupport.prepare()
    }

    /**
     * Index-keyed cache of composed lists; this class never removes entries, so a cached index
     * keeps its first result.
     */
    val cache = FlagSparseArray<List<MeasureScope2>>()

    override fun unpackFloat(l: Long): Float = densityDelegate.unpackFloat(l)

    override fun createLayoutWithOptions(
        i: Int,
        i1: Int,
        map: Map<*, *>,
        c: RulerBlock?,
        function: (Any?) -> Unit,
    ): Sizable = densityDelegate.createLayoutWithOptions(i, i1, map, c, function)

    override fun toDpPacked(l: Long): Long = densityDelegate.toDpPacked(l)

    override fun toSpPacked(f: Float): Long = densityDelegate.toSpPacked(f)

    override fun scalePacked(l: Long): Long = densityDelegate.scalePacked(l)

    override fun toPxFromLong(l: Long): Float = densityDelegate.toPxFromLong(l)

    override fun createLayout(
        i: Int,
        i1: Int,
        map: Map<LineAnchor, Int>,
        function: (PlaceableNode.Placer) -> Unit,
    ): Sizable = densityDelegate.createLayout(i, i1, map, function)

    fun itemsFor(index: Int): List<MeasureScope2> {
        // A cached list is returned even if the provider's key or content type at this index has
        // since changed.
        cache.get(index)?.let { return it }

        val provider = itemProvider
        // Key and content type come from the provider created at construction and are both passed
        // to factory to build the content.
        val key = provider.keyAt(index)
        val type = provider.contentTypeAt(index)
        val content = factory.contentFor(index, key, type)

        val items = densityDelegate.composeSlot(key, content)
        // Only freshly composed results reach this point, so each index is composed at most once
        // per instance.
        cache.put(index, items)
        return items
    }

    override fun toSpFloat(f: Float): Long = densityDelegate.toSpFloat(f)

    override fun getDensity(): Float = densityDelegate.density

    override fun getLayoutDirection(): LayoutDir = densityDelegate.layoutDirection

    override fun toDpInt(i: Int): Float = densityDelegate.toDpInt(i)

    override fun toPxFloat(f: Float): Float = densityDelegate.toPxFloat(f)

    override fun canScroll(): Boolean = densityDelegate.canScroll()

    override fun fontScale(): Float = densityDelegate.fontScale()

    override fun toSpScaled(f: Float): Float = densityDelegate.toSpScaled(f)

    override fun roundToPx(f: Float): Int = densityDelegate.roundToPx(f)
}
