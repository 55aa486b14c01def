/*
 * Collects a flow whose builder block throws, and treats any normal end of collection as an error.
 */
package unnamed

class StartInputMethodCoroutine(
        private val interceptor: TextInterceptor,
        private val sessionHandler: InputSessionHandler,
        private val inputConfig: ModuleBindings
) {
    suspend fun run() {
        ComposeStateFactory.createFlow {
            // Reads the interceptor, then always fails.
            interceptor.javaClass
            throw NullPointerException()
        }
        .collectFlow{ it.next() }

        // Any return from collection ends here, raising IllegalStateException.
        error("Interceptors flow should never terminate.")
    }
}
