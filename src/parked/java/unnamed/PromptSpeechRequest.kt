/*
 * Holds a request ID, a session ID and the operation.
 */
package unnamed

data class PromptSpeechRequest(
    val requestId: Long,
    val sessionId: Long,
    val operation: CancelReason
) {
    /**
     * Prints requestId under the shorter label id.
     */
    override fun toString() = "PromptSpeechRequest(id=$requestId, sessionId=$sessionId, operation=$operation)"
}
