/*
 * Passes the request to the next sender and, only when that throws, writes one debug line with an
 * outcome tag, the URL, elapsed milliseconds and the exception class, then rethrows.
 */
package unnamed

import java.util.concurrent.CancellationException

class DebugHttpLogFailureHandler(
    private val logger: HttpLogger,
) {

  suspend operator fun invoke(plugin: SendHook.Sender, context: RequestContext): HttpCall {
    try {
      return plugin.next.execute(context)
    } catch (e: Exception) {
      // Logs only if an earlier step stored timing data under debugTimingKey for this request;
      // otherwise the exception just propagates.
      context.attributes.getOrNull(debugTimingKey)?.let { acc ->
        val tag = if (e is CancellationException) "CANCELLED" else "FAILED"
        val url = context.url.build()
        logDebugLine(logger, acc.id, "$tag $url · ${acc.startMark.elapsedNow().inWholeMilliseconds} ms · ${e::class.simpleName}")
      }
      // Rethrowing keeps both failures and coroutine cancellation moving to the caller.
      throw e
    }
  }

}
