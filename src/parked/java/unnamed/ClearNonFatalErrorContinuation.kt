package unnamed

/**
 * Emits the first list state again without its non-fatal error, if that state is a success.
 */
suspend fun LooksFollowingViewModel.clearNonFatalError() {
    // currentUsers must not be empty. A non-Success first state emits nothing.
    val existingState = lookStates.value.currentUsers[0] as? UserListState.Success ?: return
    val newState = existingState.copy(nonFatalError = null)
    errorEventSink.emit(newState)
}
