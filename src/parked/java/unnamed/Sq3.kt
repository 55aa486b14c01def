/*
 * Opens a BLE session for the request, pings it and returns a copy of the request with the ping
 * result, keeping context, identifier and time. The session is disposed on every path.
 */
package unnamed

class ConnectionRequestMapper : Function1<PingTask.Request, Any> {
    override fun invoke(request: PingTask.Request): Any {
        val createSession = BleSessionFactory.createSession(request.context, request.identifier)
        val result: PingTask.Request
        try {
            result = PingTask.Request(
                request.context, request.identifier, createSession.ping(), request.timeMillis
            )
        } catch (e: Throwable) {
            // Dispose errors are swallowed here so the original ping failure is what gets
            // rethrown.
            try {
                createSession.dispose()
            } catch (ignored: Throwable) {
            }
            throw e
        }
        // When disposables.b is false a dispose error propagates to the caller; when true it is
        // swallowed below.
        if (!createSession.disposables.b) {
            createSession.dispose()
            return result
        }
        try {
            createSession.dispose()
        } catch (ignored: Throwable) {
        }
        return result
    }
}
