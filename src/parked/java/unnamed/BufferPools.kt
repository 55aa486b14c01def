/*
 * Keeps one shared BufferPool2 whose create() makes fresh 4096-byte arrays, with a desired size of
 * 128.
 */
package unnamed

object BufferPools {
    const val BUFFER_MAX_SIZE_BYTES = 4096

    private const val DESIRED_BUFFER_POOL_SIZE = 128

    @JvmField
    val BUFFER_POOL = object : BufferPool2<ByteArray>(DESIRED_BUFFER_POOL_SIZE) {
        override fun create(): ByteArray {
            return ByteArray(BUFFER_MAX_SIZE_BYTES)
        }
    }
}
