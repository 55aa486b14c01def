/*
 * Forwards each page index observed from a paging snapshot to a callback.
 */
package unnamed

internal class OnboardingStartEffect(
    val viewState: PagingSnapshot,
    val onPageChanged: (Int) -> Unit,
) {

    private class CollectionCallback(
        val onPageChanged: (Int) -> Unit,
    ) : ValueCollector<Int> {

        override suspend fun emit(value: Int) {
            onPageChanged(value)
        }
    }

    /**
     * Returns only when the collect call on the observed page stream returns.
     */
    suspend fun run() {
        val watchPages = StateStreams.observe(PageIndexReader(viewState))
        val collector = CollectionCallback(onPageChanged)
        watchPages.collect(collector)
    }
}
