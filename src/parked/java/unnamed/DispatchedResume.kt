package unnamed

import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with the result held in this task's state. When [undispatched] is set,
 * the wrapped continuation is resumed directly inside its own thread context.
 */
internal fun <T> CancellableTask<T>.resumeDispatched(
  continuation: Continuation<T>,
  undispatched: Boolean
) {
  val state = CancellableTask.stateUpdater.get(this)
  val exception = exceptionalResult(state)
  val result = if (exception != null) {
    Result.failure(exception)
  } else {
    Result.success(successfulResult<T>(state))
  }

  // This path casts continuation to DispatchedContinuation, so any other continuation type throws
  // here.
  if (undispatched) {
    val dispatched = continuation as DispatchedContinuation<T>
    val delegate = dispatched.continuation
    val context = delegate.context
    val oldValue = updateThreadContext(context, dispatched.g)
    val completion = if (oldValue !== NO_THREAD_ELEMENTS) {
      undispatchedCompletion(delegate, context, oldValue)
    } else {
      null
    }
    try {
      dispatched.continuation.resumeWith(result)
    } finally {
      // The thread context is restored unless an undispatched completion exists and reports that
      // it must not be cleared yet.
      if (completion == null || completion.clearThreadContext()) {
        restoreThreadContext(context, oldValue)
      }
    }
    return
  }
  continuation.resumeWith(result)
}
