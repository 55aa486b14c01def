package unnamed

import kotlin.math.max

class ByteBufferBuilder : Counter<ByteArray>() {
    lateinit var buffer: ByteArray
    override var count: Int = 0

    // Grows the buffer to at least the required size, doubling it when that is larger.
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // For example, size 8 needing 10 grows to 16, while needing 20 gives 20.
            val newSize = max(requiredCapacity, buffer.size * 2)
            this.buffer = buffer.copyOf(newSize)
        }
    }

    override fun getArray(): ByteArray {
        // The result is trimmed to count and copied, so later writes leave it unchanged.
        return buffer.copyOf(count)
    }
}
