/*
 * Function0 that casts its untyped target and argument according to kind. Kind 0 sends a timed
 * storefront visibility event to the dispatcher's view model; any other kind calls target as a
 * UiState2 callback, and a mismatched type fails at invoke time.
 */
package unnamed

// kind selects which of the two deferred actions runs.
class DeferredAction(val kind: Int, val target: Any, val argument: Any) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val target = target as ContextDispatcher

                val argument = argument as Storefront
                target.viewModel.onEvent(
                    VisitTracker.VisitEvent.TimedStorefrontVisibility(argument)
                )
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (UiState2) -> Unit
                val argument = argument as UiState2
                target(argument)
            }
        }
    }
}
