/*
 * Serializable snapshot of AI creation work: a pending request with its quote, the submitted,
 * reveal and editing jobs, a rejected request with its error, and the connection state. Every
 * field has a default, so an empty record means no work and a recovering connection.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AiCreationJobRecord(
    val pendingRequest: AiCreationRequest? = null,
    val pendingRequestCreatedAtMs: Long? = null,
    val pendingQuoteId: String? = null,
    val pendingQuoteExpiresAtMs: Long? = null,
    val billingProtocolVersion: Int = 0,
    val job: AiCreationJob? = null,
    val revealJob: AiCreationJob? = null,
    val editingResult: AiCreationJob? = null,
    val clearedJobId: String? = null,
    val rejectedRequest: AiCreationRequest? = null,
    val submissionErrorCode: Int? = null,
    val submissionErrorMessage: String? = null,
    val connection: ConnectionState = ConnectionState.RECOVERING,
) {
    /** True while a request is pending or the job has not reached a terminal stage. */
    val hasActiveWork: Boolean
        get() = pendingRequest != null || job?.stage?.isTerminal == false
}
