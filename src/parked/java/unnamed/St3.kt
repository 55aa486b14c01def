package unnamed

// Waits for the reset job before running the block in the given scope
suspend fun AwaitingResetSuspend(
    scope: P60,
    resetJob: Vt1,
    block: suspend P60.() -> Unit
) {
    // This call completes before the block starts running in the scope.
    resetJob.T()
    scope.block()
}
