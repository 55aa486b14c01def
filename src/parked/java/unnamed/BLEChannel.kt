/*
 * Sends bytes to a remote device over one GATT characteristic and listens for its indications.
 * subscribe launches a listener job in the caller's scope, keeps it in subscriptionJob, and blocks
 * until the subscription is confirmed or refused; unsubscribe cancels that job. send writes a
 * single message that must fit the MTU-derived limit. sendLargeMessage splits a payload into
 * header-prefixed chunks, writes them, then sends the main message. Both write paths need a
 * connected client and a characteristic that writeTypeFor accepts.
 */
package unnamed

import android.util.Log
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import no.nordicsemi.android.kotlin.ble.client.main.errors.GattOperationException

class BLEChannel(
    val client: ClientBleGatt,
    service: BleService,
    val characteristicUUID: UUID,
    val characteristic: BleCharacteristic,
): BleMessageChannel, LargeMessageSender {
    val timeout: Duration = 30.seconds
    /**
     * Swapped atomically so that unsubscribe cancels a given listener job at most once, even when
     * several threads call it.
     */
    val subscriptionJob: AtomicReference<Job?> = AtomicReference(null)
    val subscribed = AtomicBoolean(false)

    override fun subscribe(coroutineScope: ContextCoroutineScope, onMessageReceived: SyncResponseHandler): Boolean {
        if (!client.isConnected() || !characteristic.properties.contains(CharacteristicProperty.PROPERTY_INDICATE)) {
            // Not connected, or the characteristic does not support indications.
            return false
        }

        // Cancels any earlier listener, so only the job launched below is held.
        unsubscribe()

        // Build a job that will receive all responses from the other end.
        val messageChannel = ComposeUtils.createSink()
        val newListenerJob = AppUtilities.launchCoroutineDefault(
            coroutineScope,
            null,
            null,
            BleChannelListenCoroutine(this, messageChannel, onMessageReceived, null),
            3
        )

        // Stored before the blocking wait so that the unsubscribe below can cancel this job if
        // confirmation fails.
        subscriptionJob.set(newListenerJob)
        newListenerJob.onCompletion(DisposeHandler(messageChannel, 2))

        // Wait until the subscription is confirmed.
        val subscribed = AppUtilities.runBlockingLoop(EmptyCoroutineContext, BleListenForMessagesSubscription(this, messageChannel, null)) as Boolean? ?: run {
            val simpleName = BLEChannel::class.java.simpleName
            Log.e(simpleName, "BLE Channel subscription not confirmed within [${timeout}].")
            false
        }

        if (!subscribed) {
            // Subscription failed, expire listener.
            unsubscribe()
        }

        return subscribed
    }

    companion object {
        fun logSubscriptionError(channel: BLEChannel, sink: ChannelSink, e: Throwable) {
            val reason: Any
            // When complete(false) returns true, this error is the sink's first outcome and is
            // logged as a refusal. Otherwise the error goes to the general logger. For a
            // GattOperationException, its b field is logged when it is non-null.
            if (sink.complete(false)) {
                if (e is GattOperationException) {
                    reason = e.b ?: e
                } else {
                    reason = e
                }
                val simpleName = BLEChannel::class.java.simpleName
                Log.e(simpleName, "BLE Channel subscription refused (" + reason + ").")
            } else {
                RxErrorLogger.logRxError(e)
            }
        }

        fun writeTypeFor(characteristic: BleCharacteristic): WriteType? {
            // No-response writes win when both write properties are present. A null result marks
            // the characteristic unwritable, and both send paths then refuse to write.
            if (characteristic.properties.contains(CharacteristicProperty.PROPERTY_WRITE_NO_RESPONSE)) {
                return WriteType.NO_RESPONSE
            }
            if (characteristic.properties.contains(CharacteristicProperty.PROPERTY_WRITE)) {
                return WriteType.DEFAULT
            }
            return null
        }
    }

    override fun sendLargeMessage(
        message: MessageBatch,
        mainMessage: BleAdvertiseBytes,
    ): Boolean {
        val writeLargeMessage = WriteLargeMessageRef(1, this, BLEChannel::class.java, "writeLargeMessage", "writeLargeMessage(Ljava/lang/Iterable;)Z", 0, 0)

        // Largest write payload: the MTU less 3 bytes, at most 509 bytes.
        val maximumMtu = minOf((client.connection.mtu.value as Number).toInt() - 3, 509)
        val payload = message.payload
        val payloadBytes = payload.buffer.array()
        val totalBytesCount = payloadBytes.size
        val priorityByte = ByteEncoder.encode(HeaderPayload(5.toByte()))
        val priorityByteBuffer = ByteBuffer.allocate(priorityByte.size)
        priorityByteBuffer.put(priorityByte)

        // Each chunk carries the header, so the payload gets what is left of the write size.
        val header = priorityByteBuffer.array()
        // Example: an MTU of 185 gives min(182, 509) = 182. With a 2-byte header each chunk
        // carries at most 180 payload bytes, so a 400-byte payload becomes chunks of 180, 180 and
        // 40. If the header is as long as the limit, chunked gets a size of zero or less and
        // throws IllegalArgumentException.
        val maxPayloadSize = (maximumMtu - header.size)

        val receivedMessage = payloadBytes.asList().chunked(maxPayloadSize).map {
            BleAdvertiseBytes(it.toByteArray())
        }.map { ChunkMessage(header, it) }
        // Null when the client is disconnected or the characteristic is unwritable, which selects
        // the error branch. An empty payload gives an empty chunk list, and only the main message
        // is written.
        val chunks = (receivedMessage.takeIf { client.isConnected() && writeTypeFor(characteristic) != null })

        return if (chunks != null) {
            val simpleName = BLEChannel::class.java.simpleName
            // The result of the chunk write is not used; the method returns what trySend reports
            // for mainMessage.
            writeLargeMessage.invoke(chunks)

            // Finally, write the main message that triggered this call.
            super<LargeMessageSender>.trySend(mainMessage)
        } else {
            val simpleName = BLEChannel::class.java.simpleName
            Log.e(simpleName, "BLEChannel was not connected; could not send large file.")
            false
        }
    }

    override fun unsubscribe() {
        // When no job is held, only the flag is cleared.
        subscriptionJob.getAndSet(null)?.cancel(null)

        subscribed.set(false)
    }

    override fun send(message: BleAdvertiseBytes): PayloadResult {
        // Largest write payload: the MTU less 3 bytes, at most 509 bytes.
        val maximumMtu = minOf((client.connection.mtu.value as Number).toInt() - 3, 509)

        // Example: an MTU of 23 gives a limit of 20, so a 25-byte message returns TooLarge(25, 20,
        // 23) without writing.
        if (message.size > maximumMtu) {
            val simpleName = BLEChannel::class.java.simpleName
            val messageSize = message.size
            Log.e(simpleName, "BLEChannel Message size [${messageSize}] exceeds write payload limit of [${maximumMtu}] bytes.")
            return PayloadResult.TooLarge(messageSize, maximumMtu, (client.connection.mtu.value as Number).toInt())
        }

        val canSend = client.isConnected() && writeTypeFor(characteristic) != null
        return if (canSend) {
            val simpleName = BLEChannel::class.java.simpleName
            val byte = message.bytes.firstOrNull()
            // An empty message is checked as opcode 0.
            ProtocolFlags.checkOpcode(byte ?: 0)

            // Blocks until the write returns. A successful write yields PayloadResult.Busy. Any
            // Exception, including the one thrown below when no write type is found, is logged and
            // becomes null, which ends in PayloadResult.Idle.
            val result = AppUtilities.runBlockingLoop(EmptyCoroutineContext) {
                try {
                    val writeType = writeTypeFor(characteristic) ?: throw IllegalStateException("Characteristic is not writable.")
                    characteristic.write(message, writeType)
                    PayloadResult.Busy
                } catch (t: Exception) {
                    RxErrorLogger.logRxError(t)
                    null
                }
            } as PayloadResult.Busy?

            if (result != null) {
                return result
            }

            val simpleName2 = BLEChannel::class.java.simpleName
            Log.e(simpleName2, "BLEChannel failed to send message.")
            PayloadResult.Idle
        } else {
            val simpleName3 = BLEChannel::class.java.simpleName
            Log.e(simpleName3, "BLEChannel failed to send message.")
            PayloadResult.Idle
        }
    }
}
