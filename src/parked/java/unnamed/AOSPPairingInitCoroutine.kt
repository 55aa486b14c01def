/*
 * Suspending callable that starts pairing on the view model it was given.
 */
package unnamed

internal class AOSPPairingInitCoroutine(private val viewModel: AOSPPairingViewModel) {
    suspend operator fun invoke() {
        viewModel.startPairing()
    }
}
