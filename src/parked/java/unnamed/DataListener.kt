/*
 * Routes each message from the device's receive channel. The first byte is read as a header, and
 * when its type marks a handshake, the rest is decoded as a HandshakeResponse. The version in that
 * response is checked against VEEProtocolV1 and applied through the requestor's handshake
 * receiver, and the sync state becomes a handshake state. Any other message goes to the
 * requestor's current strategy context, which is parsed and dispatched to a handler chosen by
 * response type, while error statuses go straight to the error handler.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateHandshake
import com.ralvevan.facerrel.lib.api.sync.vee.ble.BaseVEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1

import java.nio.ByteBuffer

/**
 * Each received byte array is applied to this requestor's handshake receiver, sync state and
 * strategy context.
 */
class DataListener(private val selected: SyncRequestor) : (DataByteArray) -> Unit {

    // A message is either a handshake response or a response for the current sync strategy.
    override fun invoke(messageBytes: DataByteArray) {
        val handshakeHolder = selected.handshakeResponseHandler
        val response = messageBytes.data

        val buffer = ByteBuffer.wrap(response)
        // An empty message yields no header, so it takes the strategy path instead of failing on
        // get().
        val header = if (buffer.remaining() >= 1) MessageHeader(buffer.get()) else null
        val handshake: HandshakeResponse? = if (header != null) {
            // The body is everything after the header byte; for example, a 5-byte message gives a
            // 4-byte body.
            val body = response.sliceArray(1 until response.size)
            // Message type 12 carries the handshake response
            if (header.type.toInt() == 12) {
                // The nullable serializer can decode to null, which also sends the message down
                // the strategy path.
                BinaryCodec.default.decode(SerializerUtils.nullable(HandshakeResponse.serializer()), body) as HandshakeResponse?
            } else {
                null
            }
        } else {
            null
        }

        if (handshake != null) {
            val receiver = handshakeHolder.receiver
            val version = handshake.protocolVersion
            // A handshake without a version skips protocol selection but still sets a handshake
            // state, with -1 used for the missing version.
            if (version != null) {
                val protocol: BaseVEEProtocol = VEEProtocolV1
                // Only V1 is checked, and this throw is outside the try below, so it leaves invoke
                // before the protocol is applied or the state changes.
                if (!protocol.isValidForProtocolVersion(version)) {
                    throw IllegalArgumentException("Unsupported protocol version: $version")
                }
                receiver.applyProtocol(selected, protocol)
            }
            selected.setSyncState(VEESyncStateHandshake(version ?: -1))
        } else {
            val context = selected.strategyContextRef.get()
            // With no context, or a context of another type, the message is dropped without any
            // log.
            if (context is StrategyContextImpl) {
                val router = context.responseRouter
                // The context is notified before parsing, so it hears of the response even when
                // parsing then fails or returns null.
                context.onResponseReceived()
                try {
                    val parsed = ResponseParser.parse(response) ?: return
                    val parsedStatus = parsed.status
                    // A null status counts as no error; any other status besides NoError goes to
                    // the error handler and skips type dispatch.
                    val failed = if (parsedStatus != null && parsedStatus != ResponseStatus.NoError) parsed else null
                    val errorHandler = router.errorHandler
                    if (failed != null) {
                        val status = failed.status
                        if (status != null) {
                            errorHandler.onError(context, status, parsed)
                            return
                        }
                    }
                    // A parsed response matching none of these types is ignored.
                    when (parsed) {
                        is TransferResponse -> router.transferHandler.onTransfer(context, parsed)
                        is ChunkResponse -> router.chunkHandler.onChunk(context, parsed)
                        is StatusResponse -> router.statusHandler.onStatus(context, parsed)
                        is AckResponse -> router.ackHandler.onAck(context, parsed)
                        is ErrorResponse -> errorHandler.onError(context, parsed.reason, parsed)
                    }
                } catch (e: Throwable) {
                    // Failures from parsing or from any handler are logged here and not rethrown.
                    AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$router]", e)
                }
            }
        }
    }
}
