/*
 * Suspend state for GetTopChartUseCase.getTopChartsWithWearablePlatform: resuming stores the
 * result, sets the sign bit of labelBits and re-enters that method with itself.
 */
package unnamed

class GetTopChartsWithWearablePlatformContinuation(
    val outer: GetTopChartUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var useCase: GetTopChartUseCase? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return outer.getTopChartsWithWearablePlatform(null, false, this)
    }
}
