/*
 * Suspend lambda that pairs an auth state with an authenticated flag and maps both through
 * DescriptorMapper. invoke makes a new instance holding the two arguments and runs it at once;
 * invokeSuspend has no suspension point, so it rethrows a failed result and otherwise returns the
 * mapped value.
 */
package unnamed

@DebugMetadata(c = "io.facer.kmm.data.repositories.user.UserAuthenticationRepositoryImpl\$flowUserState\$1", f = "UserAuthenticationRepositoryImpl.kt", l = [], m = "invokeSuspend")
class FlowUserStateContinuation(
    i: Int,
    continuation: Continuation3<*>?,
) : SuspendLambda(i, continuation), TriFunction {
    /**
     * Must be set before invokeSuspend runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collector: AuthState2

    @JvmField
    var authenticated = false

    override fun invokeSuspend(result: Any): Any? {
        EnterStrategy.throwOnFailure(result)
        return DescriptorMapper.toDescriptor(collector, authenticated)
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val state = o as AuthState2
        val isAuthenticated = o1 as Boolean
        val continuation = FlowUserStateContinuation(3, o2 as Continuation3<*>?)
        continuation.collector = state
        continuation.authenticated = isAuthenticated
        return continuation.invokeSuspend(Unit)
    }
}
