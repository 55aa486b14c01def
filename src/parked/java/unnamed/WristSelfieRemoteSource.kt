package unnamed

interface WristSelfieRemoteSource {

    /**
     * Upload wrist selfie media.
     *
     * @param wristSelfieId Wrist selfie ID
     * @param mediaPath Path for media to be uploaded
     */
    suspend fun uploadMedia(wristSelfieId: String, mediaPath: String?): Result<Unit>

    /**
     * Put together all the pieces of a wrist selfie post
     *
     * @param wristSelfieId Wrist selfie ID
     * @param watchfaceId Watchface ID
     * @param looksAuthorUserId Public user ID
     */
    suspend fun createLook(
        wristSelfieId: String,
        watchfaceId: String,
        looksAuthorUserId: String?
    ): Result<String>

    /**
     * Query the looks of a given user.
     *
     * @param userId who created looks
     */
    suspend fun fetchLooks(userId: String): Result<List<WristSelfieEntity>>

    /**
     * Create a comment and link it to the given [wristSelfieId].
     *
     * @param wristSelfieId Wrist selfie ID to link with comment
     * @param content The comment body
     */
    suspend fun createComment(
        wristSelfieId: String,
        watchfaceId: String,
        content: String
    ): Result<String>

    /**
     * Signals that an operation needs a signed-in user. NOT_LOGGED_IN is one shared instance with
     * no cause.
     */
    class NotLoggedInException(message: String?, throwable: Throwable?) : FailureResult.WrappedException(
        message,
        throwable
    ) {
        companion object {
            /**
             * Lets Java callers read NOT_LOGGED_IN as a static field rather than through the
             * companion.
             */
            @JvmField
            val NOT_LOGGED_IN = NotLoggedInException(
                "User is not logged in",
                null
            )
        }
    }

    /**
     * Wraps a wrist selfie failure. The cause may be null.
     */
    class WristSelfieError(throwable: Throwable?) : FailureResult.WrappedException(
        throwable
    )

    /**
     * Exception for failures when creating a wrist selfie comment.
     */
    class CommentCreationException(e: Exception) : FailureResult.WrappedException(
        e
    )

}
