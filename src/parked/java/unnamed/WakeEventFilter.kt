/*
 * Predicate true only for PowerState.WAKE; events that are not a PowerState throw.
 */
package unnamed

class WakeEventFilter : Function1<Any, Boolean> {
    override fun invoke(event: Any): Boolean =
        (event as PowerState) == PowerState.WAKE
}
