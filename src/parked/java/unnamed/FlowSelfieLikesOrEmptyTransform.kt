/*
 * Emits the stored selfie rows for the like request's id into the collector, or one empty list
 * when there is no request or no id.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class FlowSelfieLikesOrEmptyTransform(
    val repository: WristSelfieRepositoryImpl
) {

    suspend fun transform(
        collector: ValueCollector,
        state: RepositoryScope
    ) {
        val flow: ValueFlow = state.getLikeRequest()?.id?.let { selfieId ->
            val dataSource = repository.wristSelfieDbDataSource
            // The data source is prepared before its database is queried.
            dataSource.prepare()
            FlowWrapper(
                QueryFlows.mapToList(
                    QueryFlows.asFlow(dataSource.database.selfieQueries().selectSelfie(selfieId)),
                    coroutineContext
                ),
                1
            )
        } ?: FixedValueFlow(emptyList<Any?>())
        FlowCollectHelper.collectInto(collector, flow)
    }
}
