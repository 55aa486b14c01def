/*
 * Closed set of screen states; two of them carry a message string.
 */
package unnamed

sealed class UiState {
    object EmptyState : UiState()
    object LoadingState : UiState()
    class MessageState(val message: String) : UiState()
    class ErrorState(val message: String) : UiState()
}
