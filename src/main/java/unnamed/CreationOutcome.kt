package unnamed

/**
 * The outcome of an AI creation job that the user has not been told about yet: RootViewModel holds
 * the latest one and the outcome notice (AiCreationOutcomeNoticeHost) shows it.
 */
data class CreationOutcome(val creation: Creation, val accountId: String? = null, val firebaseEnvironment: String? = null) {
    /** watchfaceId: the face saved from a ready job, once there is one. */
    data class Creation(val generationId: String, val status: AiCreationStatus, val watchfaceId: String? = null)
}

/** How an AI creation job ended. */
enum class AiCreationStatus { READY, FAILED }
