/*
 * Handles a power-state event by logging the updater's UUID first, then initializing the updater
 * with the trigger on FULLY_WOKEN and updating it for any other state.
 */
package unnamed

class WakeEventUpdater(updater: ApiSubscription, trigger: AndroidContextProviderImpl) : Function2<ApiContainer, PowerState, Unit> {
    private val updater: ApiSubscription = updater
    private val trigger: AndroidContextProviderImpl = trigger

    override fun invoke(apiContainer: ApiContainer, wakeEvent: PowerState) {
        updater.logUuid()
        when (wakeEvent) {
            PowerState.FULLY_WOKEN -> updater.initialize(trigger)
            else -> updater.update(trigger)
        }
    }
}
