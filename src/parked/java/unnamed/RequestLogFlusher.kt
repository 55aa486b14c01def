/*
 * On any Throwable, writes the accumulated request log to observer and then flushes it.
 */
package unnamed

class RequestLogFlusher(
    val observer: LogSink,
    val requestLog: StringBuilder,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        observer.write(requestLog.toString())
        observer.flush()
    }
}
