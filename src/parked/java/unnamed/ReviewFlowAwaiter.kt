/*
 * Suspends until a review-flow request task finishes, then resumes with its result or fails with
 * its exception. The class also serves as an SLF4J logger factory.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

class ReviewFlowAwaiter : ILoggerFactory {
  companion object {
    @JvmStatic
    suspend fun awaitReviewFlow(reviewManager: ReviewManager) = with(reviewManager.requestReviewFlow()) {
      suspendCancellableCoroutine { continuation ->
        // Nothing has to be undone on the task when the caller is cancelled.
        continuation.invokeOnCancellation { }
        when {
          // A task that has already finished is read directly instead of through listeners.
          isComplete -> {
            if (isSuccessful) {
              continuation.resume(result)
            } else {
              // A cancelled task carries no exception.
              continuation.resumeWithException(exception ?: java.util.concurrent.CancellationException("Task was cancelled"))
            }
          }

          else -> {
            addOnSuccessListener { continuation.resume(it) }
            addOnFailureListener { continuation.resumeWithException(it) }
            addOnCanceledListener { continuation.resumeWithException(java.util.concurrent.CancellationException("Task was cancelled")) }
          }
        }
      }
    }
  }

  /**
   * Every name gets the same no-operation logger, so nothing is logged.
   */
  override fun getLogger(name: String): Logger = NOPLogger.NOP_LOGGER
}
