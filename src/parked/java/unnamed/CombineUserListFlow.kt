/*
 * Re-emits every result of an upstream flow of fetch results to a downstream collector, after
 * mapping it with FetchResultMapper and UserListMapper. The downstream is wrapped in a
 * CombinedCollector and upstream is collected into it. Each upstream emission therefore causes one
 * map and one downstream emit, in upstream order.
 */
package unnamed

class CombineUserListFlow(
    val upstream: Flow<FetchResult<*>>,
) {
    /**
     * Collects the upstream results and emits each one, mapped, to [downstream].
     */
    suspend fun combineUserListWithUserFollowing(
        downstream: FlowCollector<FetchResult<UserFollowableData>>
    ) {
        val combinedCollector = CombinedCollector<FetchResult<*>>(downstream)
        upstream.collect(combinedCollector)
    }

    class CombinedCollector<T>(
        val collector: FlowCollector<FetchResult<UserFollowableData>>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast is checked only against FetchResult, so a value of any other type would
            // throw ClassCastException here.
            val userList = value as FetchResult<*>
            val uiModel = FetchResultMapper.map(userList, UserListMapper)
            collector.emit(uiModel)
        }
    }
}
