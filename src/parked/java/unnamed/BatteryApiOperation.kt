package unnamed

import com.ralvevan.facerrel.lib.api.local.battery.BatteryApi

/**
 * An abstract [AbstractConnection] for Battery API related [AbstractConnection]s.
 *
 * This [BatteryApiOperation] tracks whether the [AbstractConnection] is started or stopped, and
 * reads the current battery state when it starts.
 */
abstract class BatteryApiOperation(
    apiContext: ApiContext2,
    disposables: DisposableGroup,
    scope: CoroutineScope5)
    : AbstractConnection<ScopedContext>(apiContext, disposables, scope) {

    override fun onStart() {
        super.onStart()

        val apiContext = apiContextRef.value
        // Every subclass must also implement BatteryApi.BatteryOperation, or this cast throws
        // ClassCastException.
        val operation = this as BatteryApi.BatteryOperation

        // Update the internal started state.
        operation.isStarted.set(true)

        // Get current battery state upon start.
        val environment = apiContext.environment
        // With a null receiver, this only reads the last sticky broadcast matching the filter. A
        // null result skips handling.
        val registeredReceiver = ContextUtils.registerReceiverOrNull(environment.context, null, BatteryApi.batteryFilter)
        registeredReceiver?.let { intent ->
            BatteryApi.handleIntent(environment.context, intent)
        }
    }

    /**
     * Final, so subclasses cannot skip clearing the started flag before the parent stops.
     */
    final override fun onStop(): Boolean {
        // Update the internal started state.
        (this as BatteryApi.BatteryOperation).isStarted.set(false)

        return super.onStop()
    }
}
