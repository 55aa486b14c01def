/*
 * Exposes the view model's migration use case as one suspending call.
 */
package unnamed

class MigrateAwayFromFacerLiteAction(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        viewModel.migrateFromFacerLiteUseCase.migrateFromFacerLite()
    }
}
