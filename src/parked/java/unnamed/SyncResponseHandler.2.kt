/*
 * Decodes each incoming message for a VeeSyncController and either applies a handshake response or
 * routes a sync response to the current request's handlers. The first byte is read as a header. A
 * type-12 header makes the remaining bytes be decoded as PostviewSettings. Without such settings,
 * the whole payload is parsed as a sync response, and only when the controller's strategyContext
 * holds a DefaultClientRequest. The last accepted payload is kept on the request so that repeats
 * can be dropped. Parse and handler failures are logged and swallowed, but an unsupported protocol
 * version escapes to the caller.
 */
package unnamed

import android.util.Log

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateHandshake
import com.ralvevan.facerrel.lib.api.sync.vee.ble.BaseVEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1

import no.nordicsemi.android.common.core.DataByteArray

import java.nio.ByteBuffer

/**
 * Acts as the Function1 callback that setupMessageChannels builds and hands to the channel
 * listener; invoke forwards every payload to onMessageReceived.
 */
class SyncResponseHandler(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : KR0(arity, flags, owner, receiver, name, signature), Function1<DataByteArray, Unit> {

    fun onMessageReceived(uc: DataByteArray) {
        // The receiver given at construction must be a VeeSyncController, or this cast throws
        // before any bytes are read.
        val controller = b_4 as VeeSyncController
        val handshakeHandler = controller.handshakeHandler
        val data = uc.value

        val buffer = ByteBuffer.wrap(data)
        // An empty payload yields no header, so it skips handshake decoding and falls through to
        // the sync-response path.
        val headerPayload = if (buffer.remaining() >= 1) HeaderPayload(buffer.get()) else null

        var postviewSettings: PostviewSettings? = null
        if (headerPayload != null) {
            // The header byte is dropped, so a one-byte message gives an empty array here.
            val bytes = data.sliceArray(1 until data.size)
            // Type 12 carries a handshake response
            if (headerPayload.type.toInt() == 12) {
                // Only type 12 is decoded; a null result sends the message down the sync-response
                // branch instead.
                postviewSettings = JR.c.b(mJ.c(PostviewSettings.serializer()), bytes) as PostviewSettings?
            }
        }

        val strategyContext = controller.strategyContext

        when {
            postviewSettings != null -> {
                val request = strategyContext.get()
                // A handshake response that arrives while a sync is running is only logged, so it
                // cannot change the protocol mid-transfer.
                if (request != null && request.isSyncInProgress()) {
                    Log.w(
                        HandshakeRequester::class.java.simpleName,
                        "Ignoring handshake response during a VEE Sync Attempt: $postviewSettings"
                    )
                } else {
                    // Update the requested protocol
                    val protocolUpdater = handshakeHandler.protocolUpdater
                    val version = postviewSettings.protocolVersion
                    // With no version, the protocol stays as it was, but the sync state is still
                    // set, using -1 as the version.
                    if (version != null) {
                        val protocol: BaseVEEProtocol = VEEProtocolV1

                        // Only VEEProtocolV1 is checked. A version it rejects throws outside any
                        // try, so the exception leaves both onMessageReceived and invoke.
                        if (!protocol.isValidForProtocolVersion(version)) {
                            throw IllegalArgumentException(
                                "Unsupported protocol version: $version"
                            )
                        }

                        protocolUpdater.applyProtocol(controller, protocol)
                    }

                    controller.setSyncState(
                        VEESyncStateHandshake(version ?: -1)
                    )
                }
            }

            else -> {

                // A null context or any other request type drops the message without a log.
                when (val e = strategyContext.get()) {
                    is DefaultClientRequest -> {
                        val message = e.responseHandler

                        // A late response is parsed only to name its class in the log; a parse
                        // failure logs and reports "unrecognised".
                        if (!e.isSyncInProgress()) {
                            val response = try {
                                SyncResponseParser.parse(data)
                            } catch (t: Throwable) {
                                LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$message]", t)
                                null
                            }
                            Log.w(
                                CompletionRequest::class.java.simpleName,
                                "Dropping Late Response [${response?.javaClass?.simpleName ?: "unrecognised"}]; no sync attempt is in progress."
                            )
                        } else {

                            /**
                             * Ignore a response carrying the same data as the last one.
                             */
                            val lastResponse = e.responseBytes?.get()
                            // Bytes are compared by content, so an equal payload in a new array
                            // still counts as a repeat; a missing stored value means the payload
                            // is new.
                            if (lastResponse != null && lastResponse.contentEquals(data)) {

                                val response = try {
                                    SyncResponseParser.parse(data)
                                } catch (t: Throwable) {
                                    LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$message]", t)
                                    null
                                }
                                Log.w(
                                    CompletionRequest::class.java.simpleName,
                                    "Dropping repeat of the last response [$response]; the sync carries on."
                                )
                            } else {
                                // The request is told of the response before parsing, so even a
                                // payload that fails to parse counts as received.
                                e.onResponseReceived()

                                try {
                                    // A null parse result returns from onMessageReceived itself,
                                    // skipping the error, abort and dispatch steps.
                                    val responseData = SyncResponseParser.parse(data) ?: return
                                    // For example, a response whose code is SyncErrorCode.NoError,
                                    // or that has no code, is not an error and goes on to the
                                    // abort check.
                                    val rxError = responseData.errorCode() != null &&
                                            responseData.errorCode() != SyncErrorCode.NoError
                                    val errorHandler = message.errorHandler

                                    when {
                                        rxError ->
                                            responseData.errorCode()?.also {
                                                errorHandler.onError(
                                                    e,
                                                    it,
                                                    responseData
                                                )
                                            }

                                        // Abort is checked only for responses without an error,
                                        // and aborting skips both storing the bytes and
                                        // dispatching.
                                        CompletionRequest.shouldAbort(e, responseData) -> {
                                            CompletionRequest.abort(e, responseData)
                                        }

                                        else -> {
                                            // Update last response
                                            e.responseBytes?.set(data.copyOf())

                                            // Stored bytes are updated before this dispatch, so a
                                            // response type not listed here is still remembered
                                            // for repeat detection.
                                            when (responseData) {
                                                is StatusResponse ->
                                                    message.statusHandler.handle(e, responseData)

                                                is TransferResponse ->
                                                    message.transferHandler.handle(e, responseData)

                                                is ListResponse ->
                                                    message.listHandler.handle(e, responseData)

                                                is AckResponse ->
                                                    message.ackHandler.handle(e, responseData)

                                                is ErrorResponse ->
                                                    errorHandler.onError(
                                                        e,
                                                        responseData.error,
                                                        responseData
                                                    )
                                            }
                                        }
                                    }
                                } catch (t: Throwable) {
                                    // Any throwable from parsing, the error handler, the abort
                                    // step or a type handler is logged at level 5 and not
                                    // rethrown.
                                    LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$message]", t)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(p1: DataByteArray) {
        onMessageReceived(p1)
    }
}
