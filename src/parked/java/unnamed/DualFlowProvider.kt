/*
 * Declares the four flows a provider exposes: state, loading, error and events.
 */
package unnamed

abstract interface DualFlowProvider {
    val stateFlow: ValueFlow
    val loadingSignal: SignalFlow
    val errorSignal: SignalFlow
    val eventFlow: ValueFlow
}
