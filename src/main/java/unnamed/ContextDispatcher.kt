/*
 * Forwards analytics contexts to the view model as visit events: initial contexts as
 * ContextEntered, section contexts as TimedSectionVisibility.
 */
package unnamed

class ContextDispatcher(val viewModel: FeaturedStoreViewModel) {
    fun submitInitialContext(context: StoreAnalyticsContext) {
        viewModel.onEvent(VisitTracker.VisitEvent.ContextEntered(context))
    }

    fun submitSecondaryContext(context: StoreSectionAnalyticsContext) {
        viewModel.onEvent(VisitTracker.VisitEvent.TimedSectionVisibility(context))
    }
}
