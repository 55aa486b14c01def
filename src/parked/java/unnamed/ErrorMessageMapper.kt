/*
 * Maps an AppError to a feed error: ConnectionError gives WRIST_SELFIE_FEED_EMPTY_ERROR, and every
 * other error gives GET_WRIST_SELFIES_ERROR.
 */
package unnamed

class ErrorMessageMapper : (AppError) -> WristSelfieFeedError {
    override fun invoke(error: AppError): WristSelfieFeedError =
        when (error) {
            is ConnectionError -> WRIST_SELFIE_FEED_EMPTY_ERROR
            else -> GET_WRIST_SELFIES_ERROR
        }

    companion object {
        @JvmField
        val INSTANCE = ErrorMessageMapper()
    }
}
