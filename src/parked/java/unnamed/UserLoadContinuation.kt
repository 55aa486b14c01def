/*
 * Accepts any user state except UnknownState.
 */
package unnamed

public class UserLoadContinuation {

    public suspend operator fun invoke(user: UserState): Boolean = user !is UserState.UnknownState

}
