package unnamed

// Hides the context menu of the given state.
class ContextMenuDismissContinuation(val state: TextFieldState) {
    /**
     * Suspends nothing; it only clears the flag and returns.
     */
    suspend operator fun invoke() {
        state.isContextMenuShown = false
    }
}
