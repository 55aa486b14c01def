package unnamed

/**
 * The outcome of an AI creation job that the user has not been told about yet: RootViewModel holds
 * the latest one and the outcome notice (AiCreationOutcomeNoticeHost) shows it.
 */
data class CreationOutcome(val creation: Creation) {
    data class Creation(val generationId: String, val status: AiCreationStatus)
}

/** How an AI creation job ended. */
enum class AiCreationStatus { READY, FAILED }
