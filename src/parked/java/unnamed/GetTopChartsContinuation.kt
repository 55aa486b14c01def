/*
 * Holds state for resuming getTopCharts, which it re-enters with itself.
 */
package unnamed

class GetTopChartsContinuation(
    val owner: TopChartsApiImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits.
        label = label or Int.MIN_VALUE
        return owner.getTopCharts(null, this)
    }
}
