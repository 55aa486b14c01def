/*
 * Collects flow through a DataResultCollector wrapping this LoadResult collector, predicate and
 * errorCause, suspending until flow ends.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun <T> FlowCollector<LoadResult<T>>.transformToDataResult(
    flow: Flow<T?>,
    predicate: (T?) -> Boolean,
    errorCause: Any?,
) {
    flow.collect(DataResultCollector(this, predicate, errorCause))
}
