package unnamed

class ContextDispatcher(val viewModel: AiCreationViewModel) {
    /**
     * Each submit wraps the context in its visit event and forwards it to the view model.
     */
    fun submitInitialContext(context: StoreAnalyticsContext) {
        viewModel.onEvent(StoreVisit.VisitEvent.ContextEntered(context))
    }

    fun submitSecondaryContext(context: StoreSectionAnalyticsContext) {
        viewModel.onEvent(StoreVisit.VisitEvent.TimedSectionVisibility(context))
    }
}
