/*
 * Stores the resumed result and a label, then calls execute again with null and itself as the
 * continuation.
 */
package unnamed

// Re-enters ExecuteGarminSyncUseCase.execute when the suspended call resumes.
class ExecuteGarminSyncContinuation(
    @JvmField val service: ExecuteGarminSyncUseCase,
    completion: ResumableContinuation
) : ResumableContinuation(completion) {
    @JvmField var savedService: ExecuteGarminSyncUseCase? = null
    @JvmField var savedValue: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its other bits, so a label of 2 becomes
        // Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return service.execute(null, this)
    }
}
