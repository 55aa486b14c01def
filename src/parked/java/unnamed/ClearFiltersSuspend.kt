/*
 * Clears both filter texts to empty and the selected filter to null, emitting in that order.
 */
package unnamed

internal class ClearFiltersSuspend(private val viewModel: OnboardingViewModel) {

    suspend fun run() {
        with(viewModel) {
            filterOne.emit("")
            filterTwo.emit("")
            selectedFilter.emit(null)
        }
    }
}
