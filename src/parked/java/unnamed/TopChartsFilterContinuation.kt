/*
 * Keeps the locals of a suspended applyCurrentChartFilter call between resumptions. On resume it
 * stores the result and re-enters that method with this object.
 */
package unnamed

/** Continuation state of [TopChartsViewModel.applyCurrentChartFilter]. */
class TopChartsFilterContinuation(
    val outer: TopChartsViewModel,
    completion: C80?,
) : C80(completion) {
    var filter: ConnectedDevice? = null
    var chartViewModel: TopChartsViewModel? = null
    var needsRefresh: Boolean = false
    var reloaded: Boolean = false
    var result: Any? = null
    var resumePoint = 0


    override fun invokeSuspend(e: Any): Any? {
        this.result = e
        // The top bit is set on resume while the low bits keep the resume point.
        this.resumePoint = this.resumePoint or Integer.MIN_VALUE
        return this.outer.applyCurrentChartFilter(null, this)
    }
}
