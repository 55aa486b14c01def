/*
 * Checks the signed-in user against a comment's author, then asks the repository to act on that
 * comment and reduces the reply to either success with true or a fixed error code. The user id
 * comes from the current user state, which must be an AuthStateFlow or the cast fails. The
 * repository reply goes through ResultMapping.toOutcome before it is narrowed.
 */
package unnamed

class DeleteWatchfaceCommentUseCase(
    val getUserStateUseCase: GetUserStateUseCase,
    val watchfaceCommentRepository: DeviceRepository
) {
    class LoginNeededError(code: String) : ErrorCode(code) {
        companion object {
            val LOGIN_NEEDED = LoginNeededError("snackbar_login_needed")
        }
    }

    class LoginNeededSnackbar(code: String) : ErrorCode(code) {
        companion object {
            val LOGIN_NEEDED_SNACKBAR = LoginNeededSnackbar("snackbar_login_needed")
        }
    }

    class GenericError(code: String) : ErrorCode(code) {
        companion object {
            val GENERIC_ERROR = GenericError("generic_error")
        }
    }

    suspend fun postComment(b1: String, c1: WatchfaceComment3): CommentsOutcome {
        val userId = (getUserStateUseCase.repository.currentUserState() as AuthStateFlow)
            .getUserStateWithUserId()?.userId
        // A missing user id yields the snackbar variant, while a user who is not the author gets
        // LOGIN_NEEDED; both errors carry the same code string.
        if (userId == null) {
            return CommentsOutcome.CommentsResultFailure(LoginNeededSnackbar.LOGIN_NEEDED_SNACKBAR)
        }
        if (userId != c1.author.id) {
            return CommentsOutcome.CommentsResultFailure(LoginNeededError.LOGIN_NEEDED)
        }
        val iApkResult = watchfaceCommentRepository.updateDeviceApp(b1, c1.objectId) as FetchResult
        return ResultMapping.toOutcome(iApkResult, ResultValueMapper(0), ResultErrorMapper()) .let {
            when (it) {
                is CommentsOutcome.CommentsResultSuccess<*> -> {
                    // Only a success that holds true counts; a false value or any non-success
                    // outcome becomes GENERIC_ERROR.
                    if (it.value as Boolean) {
                        CommentsOutcome.CommentsResultSuccess(true)
                    } else {
                        CommentsOutcome.CommentsResultFailure(GenericError.GENERIC_ERROR)
                    }
                }
                else -> {
                    CommentsOutcome.CommentsResultFailure(GenericError.GENERIC_ERROR)
                }
            }
        }
    }
}
