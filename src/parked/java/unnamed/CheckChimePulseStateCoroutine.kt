/*
 * Runs one suspending step: it hands the held chime preview step to the view model's
 * selfieLikeEvents check.
 */
package unnamed

class CheckChimePulseStateCoroutine(
    private val viewModel: WatchfaceDetailViewModel,
    private val chimePulseState: ChimePreviewStep,
) {
    suspend fun run() {
        this.viewModel.selfieLikeEvents.check(this.chimePulseState)
    }
}
