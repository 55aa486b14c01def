/*
 * Holds the suspended state of fetchTopChartsFromNetwork and re-enters that method on resume,
 * passing itself along.
 */
package unnamed

/**
 * Continuation for [TopChartRepositoryImpl.fetchTopChartsFromNetwork].
 */
class FetchTopChartsContinuation(
    val receiver: TopChartRepositoryImpl,
    completion: ContinuationBase?,
) : ContinuationBase(completion) {
    var repository: TopChartRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits before re-entering.
        this.label = this.label or Int.MIN_VALUE
        return this.receiver.fetchTopChartsFromNetwork(null, this)
    }
}
