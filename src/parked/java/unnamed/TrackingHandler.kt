/*
 * Routes tracking params to a single call each: Started and Stopped become analytics events, while
 * Enabled sets a user property from its flag.
 */
package unnamed

class TrackingHandler(
    val trackEventUseCase: AnalyticsSink,
    val setUserPropertyUseCase: SetUserPropertyUseCase
) {
    sealed class Params {
        object Started : Params()

        object Stopped : Params()

        class Enabled(val enabled: Boolean) : Params()
    }

    fun handle(params: Params) {
        when (params) {
            is Params.Started -> trackEventUseCase.track(EventType.STARTED)
            is Params.Stopped -> trackEventUseCase.track(EventType.STOPPED)
            is Params.Enabled ->
                setUserPropertyUseCase.set(
                    UserPropertyValue(
                        params.enabled
                    )
                )
        }
    }
}
