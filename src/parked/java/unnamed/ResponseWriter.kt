package unnamed

/**
 * Writes the content of [response] to [connection]. Byte array content is written and [connection] closed;
 * channel content is copied both to [connection] and to a new channel, which is returned in a
 * [ChannelWrappedContent]. Any other content only closes [connection] and is returned as it is.
 */
suspend fun writeResponse(response: HttpRequestData, connection: ByteBufferChannel): HttpRequestData {
    // Byte array bodies are finished here, so the connection is closed; channel bodies return a
    // second readable copy and leave closing to the copy.
    return when (response) {
        is HttpRequestData.ByteArrayBody -> {
            connection.writeBytes(response.bytes())
            connection.close()
            response
        }
        is HttpRequestData.ReadChannelBody -> {
            // The copy lets the caller read the body again after it has been sent.
            val channel = ByteBufferChannel(false, BufferPools.shared, 8)
            response.readFrom().copyToBoth(connection, channel)
            ChannelWrappedContent(response, channel)
        }
        is HttpRequestData.WriteChannelBody -> {
            val channel = ByteBufferChannel(false, BufferPools.shared, 8)
            // Runs the body's writer block so its output can be fanned out like a read channel.
            DetachedScope.launchWriter(CoroutineDispatchers.unconfined, false, WriteChannelBodyBlock(response, null))
                .channel
                .copyToBoth(connection, channel)
            ChannelWrappedContent(response, channel)
        }
        else -> {
            connection.close()
            response
        }
    }
}
