package unnamed

/** The form shown: signing in or registering. */
enum class AuthenticationViewMode {
    LOGIN,
    SIGNUP,
}
