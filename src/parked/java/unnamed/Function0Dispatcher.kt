package unnamed

import kotlin.Unit

class Function0Dispatcher(
    private val kind: Int,
    private val first: Any,
    private val second: Any?,
) : () -> Any? {
    /**
     * Casts depend on kind, so a mismatched first or second throws ClassCastException only when
     * invoked.
     */
    override fun invoke(): Any? = when(kind) {
        0 -> { // loads the next page of the given feed type
            val viewModel = first as LooksFeedViewModel
            val feedType = second as FeedType
            // The count grows by one page of 15 before the load is launched.
            viewModel.loadedCount += 15
            AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, LooksFeedLoadNextPage(viewModel, feedType, null), 3)
            Unit
        }
        1 -> { // runs both callbacks in order
            (first as () -> Any?).invoke()
            (second as () -> Any?).invoke()
            Unit
        }
        else -> { // pages forward when possible and reports whether it did
            val pager = first as PageScroller
            if (pager.canPage()) {
                AppUtilities.launchCoroutineDefault(second as LaunchScope, null, null, PagerForwardPagingCoroutine(pager, null), 3)
                true
            } else {
                false
            }
        }
    }
}
