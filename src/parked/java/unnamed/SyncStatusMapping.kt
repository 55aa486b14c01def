/*
 * Maps status codes to UI states; null and 3 both mean loading, unlisted codes empty.
 */
package unnamed

fun Int?.toSyncStatus(): UiState2 = when (this) {
    null -> UiState2.LoadingState
    1 -> UiState2.FailedState
    2 -> UiState2.ReadyState
    3 -> UiState2.LoadingState
    else -> UiState2.EmptyState
}
