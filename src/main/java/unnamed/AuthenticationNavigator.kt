package unnamed

/** The authentication flow's back stack; it starts at the form. */
class AuthenticationNavigator {
    private val screens = mutableListOf<AuthenticationScreen>(AuthenticationScreen.Form)

    fun backStack(): List<AuthenticationScreen> = screens.toList()

    fun push(screen: AuthenticationScreen) {
        screens.add(screen)
    }
}
