/*
 * Routes screen events to analytics: Opened and Closed each send one fixed event object through
 * trackEventUseCase, while ToggleTracking wraps its enabled flag in ReceiveNotificationsParam and
 * reports it as a user property.
 */
package unnamed

class AnalyticsHandler(
    private val trackEventUseCase: TrackEventUseCase,
    private val setUserPropertyUseCase: UserPropertyReporter
) {

    sealed class Params {
        object Opened : Params()
        object Closed : Params()
        class ToggleTracking(val enabled: Boolean) : Params()
    }

    fun handle(params: Params) {
        when (params) {
            is Params.Opened -> trackEventUseCase.track(OptionalModuleUtils)
            is Params.Closed -> trackEventUseCase.track(NotificationsOptInRejectedEvent)
            is Params.ToggleTracking -> ReceiveNotificationsParam(params.enabled).let(setUserPropertyUseCase::trackUserProperty)
        }
    }
}
