/*
 * Carries the resume state for the suspending createWristSelfieOutputFlow. result holds the value
 * it resumed with and label the resume point. invokeSuspend re-enters that function with this
 * object as the continuation, passing null for the other arguments.
 */
package unnamed

@Jc0(
    c = "io.facer.kmm.viewmodel.looks.LooksDetailViewModel",
    f = "LooksDetailViewModel.kt",
    l = [179],
    m = "createWristSelfieOutputFlow"
)
class CreateWristSelfieOutputFlowContinuation(
    @JvmField val viewModel: WristSelfieViewModel,
    completion: p50
) : p50(completion) {
    @JvmField
    var selfie: WristSelfie? = null

    @JvmField
    var output: WristSelfieOutput? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit lets the re-entered function tell that it is resuming with this
        // continuation rather than starting a fresh call.
        this.label = this.label or Int.MIN_VALUE
        return WristSelfieViewModel.createWristSelfieOutputFlow(viewModel, null, null, null, this)
    }
}
