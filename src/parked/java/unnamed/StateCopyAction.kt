/*
 * Copies the source, timeout and start time from the holder's current state onto a spinner
 * configuration each time it is invoked.
 */
package unnamed

class StateCopyAction(val force: HandshakeResponseReceiver, val stateHolder: SyncRequestor) : (SpinnerFactory.SpinnerConfig) -> Unit {
    override fun invoke(spinnerConfig: SpinnerFactory.SpinnerConfig) {
        spinnerConfig.source = stateHolder.state.value.source
        val state = stateHolder.state.value
        spinnerConfig.timeoutMillis = state.timeoutMillis
        spinnerConfig.startTime = state.startTime
    }
}
