package unnamed

/** Starts the sync of the user's AI creation jobs (RootViewModel, at start). */
class StartAiCreationJobSyncUseCase(val repository: AiCreationOutcomeRepository)

/** The AI creation outcome that the user has not been told about yet. */
class FlowAiCreationOutcomeMessageUseCase(val repository: AiCreationOutcomeRepository)

/** Marks an outcome as shown, so that its notice does not come again. */
class AcknowledgeAiCreationOutcomeUseCase(val repository: AiCreationOutcomeRepository)

/** The finished AI creation that waits for its reveal (the bottom bar's ready star). */
class FlowPendingRevealUseCase(val source: AiCreationOutcomeRepository)
