/*
 * Shared error carrying a message key and no error code, exposed as a companion instance.
 */
package unnamed

class LoginNeededError(technicalMessage: String, errorCode: Int?) :
        ErrorBase(technicalMessage, errorCode) {

    companion object {
        val instance = LoginNeededError(
            technicalMessage = "snackbar_login_needed",
            errorCode = null,
        )
    }
}
