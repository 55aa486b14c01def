/*
 * Completion handler that resumes the continuation with Unit, ignoring the throwable it receives.
 */
package unnamed

class ResumeContinuation(val continuation: PendingContinuation<Unit>) :
  (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    continuation.resumeWith(Result.success(Unit))
  }
}
