package unnamed

// Suspending block that hands the retained draft request to the wrapped repository.
fun takeRetainedDraftLambda(repository: ReportingAiCreationRepository): suspend () -> Any? =
    { repository.delegate.takeRetainedDraft() }
