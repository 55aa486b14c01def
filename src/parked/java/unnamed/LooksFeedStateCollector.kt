/*
 * Unpacks each Pair of user state and looks list and passes both, with pageData, to
 * LooksFeedViewModel.handleLooksFeed. It returns the suspend marker when that call suspends and
 * Unit otherwise.
 */
package unnamed

class LooksFeedStateCollector<T>(
    val viewModel: LooksFeedViewModel,
    val pageData: PageData
) : FlowCollector<Any?> {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        val pair = value as Pair<*, *>
        val second = pair.second as List<*>?
        val first = pair.first as UserState?
        val outcome = LooksFeedViewModel.handleLooksFeed(viewModel, second, pageData, first, continuation)
        if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }
}
