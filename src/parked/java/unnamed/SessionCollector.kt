/*
 * Reacts to the current authentication request. A non-null request marks the flow resumed, loads
 * its input once per request id, maps its phase to an authentication phase and refreshes the flow.
 * A null request resets the authentication state unless a recovery job is active.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class SessionCollector(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<AiCreationAuthenticationRequest?> {
    override suspend fun emit(value: AiCreationAuthenticationRequest?) {
        if (value != null) {
            viewModel.resumed = true
            if (viewModel.lastId != value.id) {
                viewModel.lastId = value.id
                viewModel.loadFor(value.input)
            }
            // Phases other than SIGN_IN and READY, such as DRAFT_ONLY, show no authentication
            // phase.
            val phase = when (value.phase) {
                AuthPhaseKind.SIGN_IN -> AuthPhase.SIGN_IN
                AuthPhaseKind.READY -> AuthPhase.CHECKING
                else -> AuthPhase.NONE
            }
            viewModel.authState.value = AiCreationAuthenticationState(requestId = value.id, phase = phase)
            viewModel.refreshFlow()
        } else {
            if (viewModel.recoveryJob?.isActive != true) {
                viewModel.authState.value = AiCreationAuthenticationState()
            }
        }
    }
}
