package unnamed

/** What the authentication screen is opened for; it travels in intents as its ordinal. */
enum class AuthenticationMode {
    LOGIN,
    REGISTER,
    REGISTER_FOR_PREMIUM;

    /** The form that the screen starts with. */
    fun toViewMode(): AuthenticationViewMode =
        if (this == LOGIN) AuthenticationViewMode.LOGIN else AuthenticationViewMode.SIGNUP
}
