package unnamed

import kotlinx.coroutines.Job

/**
 * A [Job] that forwards everything to [delegate] and carries the [channel] it works on.
 */
class ChannelJob(
    @JvmField val delegate: Job,
    @JvmField val channel: MessageChannel,
) : Job by delegate {
    /**
     * Shows only the delegate; the channel is not printed.
     */
    override fun toString(): String = "ChannelJob[$delegate]"
}
