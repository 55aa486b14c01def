/*
 * A Function1 switched on kind. Kind 0 reports an upload error and maps it to an uploader error
 * value. Any other kind forwards a throwable to a settings subject.
 */
package unnamed

class EventHandlerFunction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val error = value as ErrorResult
                val uploader = target as WristSelfieUploader
                uploader.errorReporter.report(error)
                // Only retry failures emit a flagged-content event and become the invalid-content
                // error. Every other error maps to the generic error.
                if (error is UploadFailure.Retry) {
                    uploader.eventBus.emit(FlaggedContentEvent)
                    WristSelfieUploader.InvalidContentError
                } else {
                    WristSelfieUploader.GenericError
                }
            }
            else -> {
                val throwable = value as Throwable
                (target as SettingsSubject).onError(throwable)
                Unit
            }
        }
    }
}
