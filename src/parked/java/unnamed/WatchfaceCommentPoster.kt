package unnamed

class WatchfaceCommentPoster(
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val getUserStateUseCase: GetUserStateUseCase,
    val watchfaceCommentRepository: CloudSyncService,
) {
    /**
     * Posts a comment to the given watchface and returns the posted comment for updating the UI
     *
     *  @throws PostFailureSnackbar if there was an unexpected error posting the comment
     *  @throws LoginNeededSnackbar if the user needs to log in to comment
     */
    suspend fun postComment(
        watchfaceId: String,
        comment: String,
        parentId: String?,
    ): WatchfaceComment {
        val result = watchfaceCommentRepository.updateAccount(watchfaceId, comment, parentId)
        // Read after the post. It is null when there is no premium account.
        val username = getUserStateUseCase.userRepository.getUserState().premiumAccount()?.username
        // A 403 code means the user must log in. Any other failure code becomes a generic post
        // failure.
        return result.mapOrThrow(
            { postedComment ->
                postedComment.toOwnWatchfaceComment(username, formatTimestampDurationUseCase)
            },
            { code, _ ->
                if (code == 403) throw LoginNeededSnackbar.instance
                else throw PostFailureSnackbar.instance
            }
        )
    }

    class PostFailureSnackbar(stringResName: String, id: Int?) :
        AppException(stringResName, id) {
        companion object {
            /**
             * Always thrown as this one shared instance, so its stack trace is the one captured
             * when the companion was initialised.
             */
            val instance = PostFailureSnackbar("new_watchface_comment_post_failure", null)
        }
    }

    class LoginNeededSnackbar(stringResName: String, id: Int?) :
        AppException(stringResName, id) {
        companion object {
            val instance = LoginNeededSnackbar("snackbar_login_needed", null)
        }
    }
}
