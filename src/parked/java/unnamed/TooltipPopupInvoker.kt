/*
 * Suspend function object that ignores its scope and refreshes the held state.
 */
package unnamed

class TooltipPopupInvoker(private val tooltipState: ScopeHolder) :
    suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        tooltipState.refresh()
    }
}
