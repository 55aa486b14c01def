package unnamed

/** The fields of the authentication form: registering adds the email address. */
sealed class AuthenticationFormType {
    object Login : AuthenticationFormType()

    class SignUp(val onEmailChanged: (String) -> Unit) : AuthenticationFormType()
}
