package unnamed

/**
 * State of an upload
 */
sealed class UploadState {
    /**
     * State of a successful upload
     */
    data class UploadSucceeded(
        val wristSelfieId: String,
        val watchfaceId: String,
        val looksAuthorUserId: String,
        val localContentPath: String,
        val mediaType: MediaType,
        val watchface: Watchface?
    ) : UploadState()
}
