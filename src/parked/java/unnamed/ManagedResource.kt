package unnamed

import java.io.Closeable

/**
 * A closeable resource backed by a byte source; closing it quietly closes that source.
 */
abstract class ManagedResource : Closeable {

  abstract val channel: BufferedByteSource
  abstract val owner: ResourceOwner?
  abstract val size: Long

  /**
   * Final, so no subclass can skip closing the channel.
   */
  final override fun close() {
    channel.closeQuietly()
  }
}
