/*
 * Pairs a suspending waitForWake, which receives from a channel, with wake, which sends a null
 * element; a failed send result is thrown as an exception carrying the failure's cause.
 */
package unnamed

class WakeSignal2 {
    private val channel = ChannelFactory.createChannel(-1, null,null,6)

    suspend fun waitForWake(): Any? {
        return channel.receive()
    }

    fun wake() {
        try {
            val result : Any = channel.send(null)
            if (result is ChannelResult.Failed)
                throw Exception("Waiter.wait failed", ChannelResult.exceptionOf(result))
        } catch (throwable : Throwable) { throw rethrow(throwable) }
    }

    private fun rethrow(ex : Throwable): RuntimeException {
        throw ex
    }
}
