package unnamed

/**
 * Keeps a scroll offset within 0..(contentLength - clipLength) and shifts it so the last bounds
 * passed to update stay visible.
 */
class ScrollOffsetHelper(orientation: Insets2, spacing: Float) {
    val spacing: Dimension = Dimension(spacing)
    val offsetLimit: Dimension = Dimension(0f)
    val scrollState = ScrollState(0)

    /** The bounds last used to adjust the offset. */
    var bounds = Offset.Zero

    var anchorId = PackedRange.Zero

    init {
        ComponentFactory4.prepare()
    }

    val scroller: ErrorState<Insets2> = ErrorState(orientation, StatePolicy.INSTANCE)

    fun update(orientation: Insets2, bounds: Offset, clipLength: Int, contentLength: Int) {
        // This is the largest allowed offset. For example, content 500 and clip 200 give 300.
        val difference = (contentLength - clipLength).toFloat()
        offsetLimit.applyFloat(difference)

        // If the bounds moved, adjust our offset to compensate.
        if (bounds.left != this.bounds.left || bounds.top != this.bounds.top) {
            // This is the main axis, or the axis in the direction we're scrolling
            val isVertical = orientation == Insets2.Vertical
            val start = if (isVertical) bounds.top else bounds.left
            val end = if (isVertical) bounds.bottom else bounds.right

            val current = spacing.getFloat()
            val clip = clipLength.toFloat()
            val visibleEnd = current + clip

            // With offset 100 and clip 200, the visible range is 100..300. Bounds 250..350 give
            // +50, so the offset becomes 150. Bounds 50..120 give -50, so the offset becomes 50.
            val delta = when {
                // Increase the offset if the bounds now end past the visible area, or start
                // before it while being larger than the visible area.
                end > visibleEnd || start < current && end - start > clip -> end - visibleEnd
                // Otherwise only decrease the offset so the bounds start inside the visible area
                start < current && end - start <= clip -> start - current
                // If the bounds were already fully visible, don't change the offset
                else -> 0f
            }

            spacing.applyFloat(spacing.getFloat() + delta)

            // Stored only after adjusting, so repeated calls with the same bounds don't shift the
            // offset again.
            this.bounds = bounds
        }

        // Clamped on every call, even when the bounds are unchanged, so a shrinking content length
        // still pulls the offset back into range.
        spacing.applyFloat(spacing.getFloat().coerceIn(0f, difference))

        scrollState.scrollTo(clipLength)
    }

    constructor(orientation: Insets2) : this(orientation, 0f)

    constructor() : this(Insets2.Vertical)

    companion object {
        val instanceLazy = LazyFactory.create(DefaultSeriesFunction(1), DefaultInitializer())
    }
}
