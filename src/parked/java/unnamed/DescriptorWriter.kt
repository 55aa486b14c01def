/*
 * Writes a GATT descriptor and suspends the caller until the write completes, one write at a time
 * under the shared mutex. The continuation is parked in pendingWrite. When the write starts,
 * nothing here resumes it, so the coroutine stays suspended until that stored continuation is
 * resumed.
 */
package unnamed

import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import android.util.Log
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class DescriptorWriter(
    private val gatt: GattConnection,
    private val instanceId: Int,
    private val descriptor: DescriptorWrapper,
    private val logger: Logger2,
    private val mutex: MutexLock,
    mtuProvider: MtuProvider,
) {
    private val uuid = descriptor.uuid()
    private var pendingWrite: PendingWrite? = null

    init {
        DescriptorFlags.validate(descriptor.flags())
    }

    fun runIfMatching(op: DescriptorInfo, function: () -> Unit) {
        // Both the UUID and the connection instance must match, so callbacks for the same
        // descriptor on another connection are ignored.
        if (op.uuid() == descriptor.uuid() && op.target.gatt.instanceId == this.instanceId) {
            function.invoke()
        }
    }

    suspend fun writeDescriptor(value: BleAdvertiseBytes) {
        mutex.lock()

        // Built before suspending, so its stack trace records the caller of writeDescriptor.
        val exception = Exception()
        return suspendCoroutine { cont ->
            logger.log(Log.DEBUG, "Write to descriptor - start, uuid: $uuid, value: $value")

            pendingWrite = PendingWrite(this, cont, exception)

            val api = Build.VERSION.SDK_INT
            val started = try {
                // From API 33 the write returns a status code instead of a boolean.
                if (api >= Build.VERSION_CODES.TIRAMISU) {
                    gatt.nativeGatt.writeDescriptor(
                        (descriptor as DescriptorInfo).nativeDescriptor,
                        value.bytes
                    ) == BluetoothStatusCodes.SUCCESS
                } else {
                    (descriptor as DescriptorInfo).nativeDescriptor.run {
                        setValue(value.bytes)
                        gatt.nativeGatt.writeDescriptor((descriptor as DescriptorInfo).nativeDescriptor)
                    }
                }
            } catch (e: Throwable) {
                pendingWrite = null
                mutex.unlock()
                throw e
            }
            if (!started) {
                pendingWrite = null
                mutex.unlock()
                cont.resumeWithException(IllegalStateException("Write to descriptor was not started, uuid: $uuid"))
            }
        }
    }
}
