package unnamed

/**
 * Returns a block that writes [body] into the channel of the given scope.
 */
fun channelWriteBlock(body: OutgoingBody): suspend (ChannelWriterScope) -> Unit = { scope ->
    (body as OutgoingBody.WriteChannelBody).writeTo(scope.channel)
}
