/*
 * Suspended state for flowWristSelfieSocialData: invokeSuspend stores the resume value in input,
 * sets the top bit of label and calls the repository again with itself.
 */
package unnamed

class FlowSocialDataContinuation(
    val repository: WristSelfieRepositoryImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var label: Int = 0
    var input: Any? = null
    var result: Any? = null

    var result2: Any? = null

    override fun invokeSuspend(input: Any): Any? {
        this.input = input
        label = label or Int.MIN_VALUE
        return repository.flowWristSelfieSocialData(null, this)
    }
}
