/*
 * Draws a PageIndicator from the stored interactionSource value and the page count read from the
 * pager state on each invocation.
 */
package unnamed

internal class AnimatedVisibilityContent2(
    private val interactionSource: Int,
    private val content: PagerState
) : Function3<StateProvider, Composer, Int, Unit> {
    override fun invoke(animatedVisibility: StateProvider, composer: Composer, p2: Int) {
        val pageCount = content.pageCount()
        PageIndicator(
            interactionSource,
            pageCount,
            null,
            composer,
            0
        )
    }
}
