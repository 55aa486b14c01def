/*
 * Serves as a fixed analytics event with a constant name and no parameters. It also offers two
 * static helpers. One wraps a primitive serializer in a named descriptor. The other runs a
 * function at once in the caller's frame and maps its outcome onto the coroutine's completion,
 * returning the suspended marker while the coroutine still waits.
 */
package unnamed

object SerializerRegistry : AnalyticsEvent {

    @JvmStatic
    fun <T> createNamedSerializer(primitiveSerializer: ValueSerializer<T>, name: String): NamedSerialDescriptor {
        return NamedSerialDescriptor(name, PrimitiveSerializerWrapper(primitiveSerializer))
    }

    override fun name(): String = "onboarding_auth_configuration_fetched"

    override fun params(): Map<String, Any>? = null

    @JvmStatic
    fun startUndispatchedOrReturn(
        coroutine: ScopedCoroutine,
        receiver: ScopedCoroutine?,
        function: Function2<*, *, *>
    ): Any? {
        val result: Any? = try {
            @Suppress("UNCHECKED_CAST")
            (function as Function2<ScopedCoroutine?, ScopedCoroutine, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            // A thrown exception becomes a failed completion, so it passes through the same
            // completion step as a normal value.
            CompletedWithFailure(false, e)
        }
        if (result === CoroutineSignal.COROUTINE_SUSPENDED) {
            return CoroutineSignal.COROUTINE_SUSPENDED
        }
        // completeOnce decides the outcome: waiting for children keeps the caller suspended, a
        // failure rethrows its cause, and anything else is unboxed and returned.
        val state = coroutine.completeOnce(result)
        // Still waiting for children to finish, so the caller stays suspended
        if (state === JobStates.waitingForChildren) {
            return CoroutineSignal.COROUTINE_SUSPENDED
        }
        if (state is CompletedWithFailure) {
            throw state.cause
        }
        return JobStates.unbox(state)
    }
}
