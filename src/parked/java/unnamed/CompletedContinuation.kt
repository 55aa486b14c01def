/*
 * A singleton continuation that fails on any use: reading its context or resuming it raises
 * IllegalStateException through error.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object CompletedContinuation : Continuation<Any?> {
  override val context: CoroutineContext
    get() = error("This continuation is already complete")

  override fun resumeWith(result: Result<Any?>) {
    error("This continuation is already complete")
  }

  override fun toString(): String =
    "This continuation is already complete"
}
