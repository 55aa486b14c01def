/*
 * Continuation that stores the resumed value, sets the sign bit of labelState, and calls
 * getTopCharts again with itself; a null repository throws NullPointerException.
 */
package unnamed

@DebugMetadata(c = "io.facer.kmm.data.datasources.network.TopChartsApiImpl", f = "TopChartsApiImpl.kt", l = [64, 65], m = "getTopCharts")
class TopChartsContinuation(
    val repository: TopChartsRemoteSource?,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var labelState = 0

    public override fun invokeSuspend(obj: Any): Any? {
        result = obj
        labelState = labelState or Int.MIN_VALUE
        return repository!!.getTopCharts(null, this)
    }
}
