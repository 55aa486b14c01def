/*
 * Calls linkAccount on the user service held by LegacyUserUtil, passing the user-action logout
 * reason.
 */
package unnamed

object SignOutCoroutine {
    suspend fun run() {
        LegacyUserUtil.userService.value.linkAccount(LogoutReason.UserAction.USER_ACTION)
    }
}
