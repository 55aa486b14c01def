/*
 * Forwards environmentName and debug unchanged as the ByHost arguments, suspending until
 * applyTarget returns.
 */
package unnamed

/** Invokes [applyTarget] with [EnvironmentHolder.ConnectionTarget.ByHost]. */
class SetEnvironmentCustomContinuation(
    private val viewModel: EnvironmentSelectionViewModel,
    private val environmentName: String,
    private val debug: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.applyTarget(EnvironmentHolder.ConnectionTarget.ByHost(environmentName, debug))
    }
}
