/*
 * Immutable state: the source face, whether it is loading, the reveal job id and the destination.
 */
package unnamed

data class AiCreationFlowState(
    val sourceFace: Watchface? = null,
    val loadingSource: Boolean = false,
    val revealJobId: String? = null,
    val destination: AiCreationDestination? = null,
)
