package unnamed

class ProgressReportingSource(
    val delegate: ByteReadType,
    val callContext: Job,
    val listener: suspend (Long, Long) -> Unit
) : ByteReadType.Channel() {

    /**
     * Built anew on each access, so every readFrom wraps a fresh channel. A Stream source is
     * copied through a writer coroutine tied to callContext.
     */
    val channel: ByteReadChannel get() = when (delegate) {
        is ByteReadType.Bytes -> ComposeNothing.readChannelOf(delegate.bytes())
        is ByteReadType.Empty -> ByteReadChannel.Empty
        is ByteReadType.Channel -> delegate.readFrom()
        is ByteReadType.Stream -> ChannelWriters.writer(GlobalScopeHolder.scope, callContext, true, ViewportPainterStub(this, null)).channel
        else -> throw NoWhenBranchMatchedException()
    }

    override fun contentLength(): Long? = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun headers(): Attributes = delegate.headers()

    override fun readFrom(): ByteReadChannel {
        // The listener gets progress against the delegate's content length, which may be null.
        return ProgressChannels.observe(channel, callContext, delegate.contentLength(), listener)
    }
}
