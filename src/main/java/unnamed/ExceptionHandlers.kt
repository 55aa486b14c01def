package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler

object ExceptionHandlers {
    
    /**
     * Exception handler that ignores every exception.
     */
    val DEFAULT_HANDLER: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // Intentionally empty
    }
}
