package unnamed

/**
 * Suspends until the calling coroutine is cancelled; it never resumes normally.
 */
public suspend fun awaitCancellation(): Nothing = suspendCancellableCoroutine {}
