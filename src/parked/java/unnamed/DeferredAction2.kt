/*
 * Runs one of three deferred actions chosen by id, casting target to the type that action needs.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

class DeferredAction2(
    private val target: Any?,
    private val id: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (id) {
            // Starts pairing setup in the view model's scope without waiting for it and returns
            // the pairing state.
            0 -> {
                val vm = target as AospPairingViewModel

                val scope = vm.scope
                launch(scope) {
                    AOSPPairingInitCoroutine(vm)
                }

                vm.pairingState
            }
            1 -> {
                (target as ScrollAnchor).pendingAnchor?.let { invalidate(it) }
                Unit
            }
            else -> {
                val fragment = target as InstallationPromptFragment
                (fragment.activity as OnboardingRootActivity).advanceOnboardingState()
                Unit
            }
        }
    }
}
