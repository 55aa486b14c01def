/*
 * Runs block as a coroutine body over a ChannelScope that wraps channel. On first entry it links
 * the channel to the ParentJob in the scope's context, calls block, and returns either its
 * suspension marker or Unit. A failure thrown by block at once, or delivered when it resumes, goes
 * to the handling at the end of invokeSuspend.
 */
package unnamed

class LaunchChannelJob(
    val channel: ByteBufferChannel,
    val block: (ChannelScope, Continuation<*>) -> Any?,
    val parentJob: CoroutineDispatcher?,
    completion: Continuation<*>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The fresh instance keeps the received value in lastValue, and invokeSuspend reads it
        // back as the CoroutineScope.
        val w = LaunchChannelJob(channel, block, parentJob, completion)
        w.lastValue = value
        @Suppress("UNCHECKED_CAST")
        return w as Continuation<Unit>
    }

    override fun invoke(o: CoroutineScope, o1: Continuation<*>): Any? =
        (create(o, o1) as LaunchChannelJob).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val failure: Throwable
        when (label) {
            0 -> {
                throwOnFailure(o)

                val scope = lastValue as CoroutineScope
                // This runs outside the try, so a context with no ParentJob throws straight out
                // instead of reaching the cancel handling.
                channel.attachJob(scope.coroutineContext[ParentJob.Key]!! as ParentJob)
                val n = ChannelScope(scope, channel)
                try {
                    // label becomes 1 before block runs, so a resumption after suspension only
                    // checks the resumed result.
                    label = 1
                    val rv = block(n, this)
                    if (rv === suspended) {
                        return suspended
                    }
                    return Unit
                } catch (e: Throwable) {
                    failure = e
                }
            }
            1 -> {
                try {
                    throwOnFailure(o)
                    return Unit
                } catch (e: Throwable) {
                    failure = e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // With the default dispatcher or none the channel is cancelled; otherwise the failure is rethrown.
        if (parentJob == SharedDefaults2.defaultStyle || parentJob == null) {
            channel.cancel(failure)
        } else {
            throw failure
        }
        return Unit
    }

    var lastValue: Any? = null
}
