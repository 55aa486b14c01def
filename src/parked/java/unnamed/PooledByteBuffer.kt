/*
 * Instance pool whose items are PooledBuffer views over one shared ByteBuffer; releasing goes
 * through a callback.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

class PooledByteBuffer(
    val buffer: ByteBuffer,
    private val releaseCallback: (
        ByteBuffer) -> Unit
) : InstancePool<PooledBuffer>() {

    /**
     * Each allocation slices from buffer's current position, so the views share their content but
     * each keeps its own position and limit, and each uses big-endian order.
     */
    override fun allocate(): PooledBuffer {
        return PooledBuffer(
            buffer
                .slice()
                .order(ByteOrder.BIG_ENDIAN),
            null,
            this
        )
    }

    /** Hands [buffer] back through [releaseCallback]. */
        override fun recycle(instance: PooledBuffer) {
            releaseCallback.invoke(
                buffer
            )
        }

    }
