/*
 * Declares one exchange operation that takes SyncInfo and a TaskContinuation. It also defines
 * three failure types: a shared instance for information that was already exchanged, a default
 * system-error result built on the preset AppError, and a wrapper for exceptions raised while
 * sending.
 */
package unnamed

interface SyncExchanger {
    class AlreadyExchangedError(message: String?, cause: Throwable?) :
        FailureResult.WrappedException(message, cause) {
        companion object {
            @JvmField
            val INSTANCE_ERROR: AlreadyExchangedError =
                AlreadyExchangedError(
                    "This sync information has already been exchanged.",
                    null
                )
        }
    }

    class DefaultResult(error: AppError) :
        FailureResult.SystemErrorFailure(error) {
        companion object {
            @JvmField
            val DEFAULT: DefaultResult = DefaultResult(AppError.Preset.instance)
        }
    }

    class SyncSendException(exception: Exception) :
        FailureResult.WrappedException(exception)

    fun exchange(info: SyncInfo, continuation: TaskContinuation): Any?
}
