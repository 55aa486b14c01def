package unnamed

/**
 * In-memory store of query and result pairs, built on InMemoryDataSource.
 */
class TopChartsCache(
    dispatcher: Dispatcher,
    stateProvider: StateProvider,
) : InMemoryDataSource<Pair<ChartQuery, ChartResult>>(
    dispatcher = dispatcher,
    stateProvider = stateProvider,
)
