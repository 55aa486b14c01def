/*
 * Supplies a state and a painter, falling back to a transparent ColorPainter when no painter is
 * given.
 */
package unnamed

class ScrollStateHolder(
    @Suppress("UnnecessaryVariable")
    flingBehavior: Painter?,
    override val state: LoadResult2) : WatchboxUiSource {
    override val effects: Painter = flingBehavior ?: ColorPainter(Color2.Transparent)
}
