package unnamed

/**
 * A [Job] that forwards all calls to [delegate] and carries the given [channel].
 */
class ChannelJobDelegate(
        val delegate: ExceptionHandlingJob,
        val channel: ByteBufferChannel
) : Job by delegate {
    /**
     * Interface delegation does not forward toString, so it is written here to show the delegate.
     */
    override fun toString() = "ChannelJob[$delegate]"
}
