/*
 * Continuation that stores the resumed result, sets the sign bit of its label, and calls
 * useCase.submitFaceUsage again, passing itself as the continuation.
 */
package unnamed

class SendFaceUsageContinuation(@JvmField val useCase: FaceUsageReporter, continuation: C80?) : C80(continuation) {
    @JvmField
    var resultValue: Any? = null
    @JvmField
    var ownerInternal: FaceUsageReporter? = null
    @JvmField
    var labelInternal: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.resultValue = result
        labelInternal = labelInternal or Integer.MIN_VALUE
        return useCase.submitFaceUsage(null, this)
    }
}
