/*
 * Checks a stored auth state against the current environment and user. Calling invoke builds a
 * fresh instance, stores the state and user ID on it, and runs invokeSuspend at once. That call
 * returns the token or null and never suspends.
 */
package unnamed

/** Yields the stored token when its environment and user still match. */
class AuthFlowTransform(
    val authSource: AuthenticationEnvironmentProvider,
    completion: B80<Any?>?,
) : xX2(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var authState: AiCreationDraftDataSource.AuthState? = null

    var userId: String? = null


    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val u = AuthFlowTransform(this.authSource, o2 as B80<Any?>?)
        u.authState = o as AiCreationDraftDataSource.AuthState?
        u.userId = o1 as String?
        return u.invokeSuspend(Unit)
    }


    override fun invokeSuspend(o: Any): Any? {
        val coroutineSingletons = E90.COROUTINE_SUSPENDED
        ot2.b(o)
        var a1 = this.authState
        val b1 = this.userId
        if (a1 != null) {
            val environment = this.authSource.invoke()
            // A state from another environment is dropped. A stored user ID is checked only when
            // present, so a null stored user ID matches any current user, including a null one.
            if (a1.environment == environment) {
                val storedUserId = a1.userId
                if (storedUserId != null && storedUserId != b1) {
                    a1 = null
                }
            } else {
                a1 = null
            }
            if (a1 != null) {
                return a1.token
            }
        }
        return null
    }
}
