/*
 * Supplies fixed-size direct ByteBuffers to an object pool, resetting each returned buffer and
 * checking it still matches the pool's size and kind.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBufferPoolFactory constructor(maxPoolSize: Int, val size: Int) : ObjectPoolFactory(maxPoolSize) {
    override fun reset(instance: Any): Any {
        val buffer = instance as ByteBuffer
        buffer.clear()
        // Restores the default byte order in case a user switched it.
        buffer.order(ByteOrder.BIG_ENDIAN)
        return buffer
    }

    override fun createNewInstance(): Any {
        val buffer = ByteBuffer.allocateDirect(size)
        return buffer
    }

    override fun checkInstance(instance: Any) {
        val buffer = instance as ByteBuffer
        check(buffer.capacity() == size)
        check(buffer.isDirect)
    }
}
