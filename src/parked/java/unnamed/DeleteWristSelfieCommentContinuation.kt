/*
 * Resumes DeleteWristSelfieCommentUseCase.execute: invokeSuspend stores the result, sets label's
 * sign bit, and re-enters execute with this continuation and a null argument.
 */
package unnamed

class DeleteWristSelfieCommentContinuation(val useCase: DeleteWristSelfieCommentUseCase, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var useCaseOwner: DeleteWristSelfieCommentUseCase? = null
    var request: Comment? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return useCase.execute(null, this)
    }
}
