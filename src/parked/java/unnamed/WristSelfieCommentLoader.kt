/*
 * Loads the comment for a wrist-selfie message only when the current user is logged in and is that
 * message's sender, returning string-resource errors otherwise. The auth state is read once, and
 * its session token goes to the repository along with the message's id and session key.
 */
package unnamed

class WristSelfieCommentLoader(
    val getUserStateUseCase: UserAuthenticationHolder,
    val wristSelfieCommentRepository: WristSelfieCommentRepository,
) {
    suspend fun loadWristSelfieComment(messageResult: MessageResult): FetchResult<UserTextMessage?> {
        val authState = getUserStateUseCase.repository.getAuthState()
        if (authState !is AuthState.LoggedIn) {
            return ResultError(LoginRequiredState.loginRequired)
        }

        // A logged-in user who is not the sender gets the login-needed error, and the repository
        // is not called.
        if (authState.userId != messageResult.sender.senderId) {
            return ResultError(LoginNeededState.loginNeeded)
        }

        val nullableResult = wristSelfieCommentRepository.loadComment(
            id = messageResult.messageId,
            sessionKey = messageResult.sessionKey,
            sessionToken = authState.sessionToken,
        )

        return ResultMapper.map(nullableResult, { it }, { GenericErrorState.genericError })
    }

    class LoginNeededState(data: String) : StringResource(data) {
        companion object {
            val loginNeeded = LoginNeededState("snackbar_login_needed")
        }
    }

    /**
     * Carries the same resource key as LoginNeededState.
     */
    class LoginRequiredState(data: String) : StringResource(data) {
        companion object {
            val loginRequired = LoginRequiredState("snackbar_login_needed")
        }
    }

    class GenericErrorState(data: String) : StringResource(data) {
        companion object {
            val genericError = GenericErrorState("generic_error")
        }
    }
}
