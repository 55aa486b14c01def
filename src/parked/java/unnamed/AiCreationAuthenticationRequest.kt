/*
 * Plain data holder tying a request id to a creation input and phase.
 */
package unnamed

data class AiCreationAuthenticationRequest(
    val id: String, val input: AiCreationInput, val phase: AiCreationPhase
)
