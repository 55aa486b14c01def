/*
 * Holds an optional request id and a creation phase that defaults to none.
 */
package unnamed

import org.jetbrains.annotations.NotNull

data class AiCreationAuthenticationState(
    val requestId: String? = null,
    @NotNull val phase: AiCreationPhase = AiCreationPhase.NONE
)
