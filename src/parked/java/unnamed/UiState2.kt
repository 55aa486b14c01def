/*
 * Four singleton screen states (loading, failed, empty and ready) with no data attached.
 */
package unnamed

sealed class UiState {
  object LoadingState : UiState()
  object FailedState : UiState()
  object EmptyState : UiState()
  object ReadyState : UiState()
}
