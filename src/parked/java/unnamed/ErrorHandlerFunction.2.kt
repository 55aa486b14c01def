/*
 * Passes every Throwable it is invoked with to ErrorReporter.report.
 */
package unnamed

class ErrorHandlerFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorReporter.report(p1)
    }
}
