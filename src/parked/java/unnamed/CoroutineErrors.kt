/*
 * Sends an uncaught coroutine exception to the handler found in the coroutine context. If there is
 * no handler, or the handler throws, the exception goes to the app-wide uncaught handler instead.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineErrors {
    @JvmStatic
    fun handleCoroutineException(exception: Throwable, context: CoroutineContext) {
        var exception = exception
        try {
            val handler = context[ReflectiveExceptionHandler.Key]
            if (handler != null) {
                handler.handleException(exception, context)
                return
            }
        } catch (handlerException: Throwable) {
            // If the handler throws something other than the original, a wrapper becomes the
            // reported exception: it carries the handler's failure as its cause and the original
            // as suppressed. If the handler rethrows the same object, the original is reported
            // unchanged.
            if (exception !== handlerException) {
                val wrapped = RuntimeException(
                    "Exception while trying to handle coroutine exception",
                    handlerException,
                )
                wrapped.addSuppressed(exception)
                exception = wrapped
            }
        }
        // No handler in the context, or the handler itself failed
        AppUtilities.handleUncaught(exception, context)
    }
}
