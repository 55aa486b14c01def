/*
 * Wraps an InputStreamSource so every read and close runs between timeout.enter() and
 * timeout.exit(), turning a deadline that passed during the call into the timeout's exception.
 */
package unnamed

import java.io.IOException

internal class TimeoutSource(
  private val timeout: AsyncTimeout,
  private val source: InputStreamSource,
) : UploadSourceBuffer {
  // exit() reports whether the deadline passed; that turns into a timeout exception.
  override fun close() {
    timeout.enter()
    try {
      try {
        source.close()
      } catch (e: IOException) {
        // An IOException after the deadline becomes the cause of a timeout exception; otherwise it
        // is rethrown as is.
        throw if (timeout.exit()) timeout.newTimeoutException(e) else e
      }
    } catch (e: Throwable) {
      timeout.exit()
      throw e
    }
    // Even a close that succeeded throws when the deadline passed meanwhile.
    if (timeout.exit()) throw timeout.newTimeoutException(null)
  }

  override fun read(
    byteCount: Long,
    sink: Buffer
  ): Long {
    timeout.enter()
    val result = try {
      try {
        source.read(byteCount, sink)
      } catch (e: IOException) {
        throw if (timeout.exit()) timeout.newTimeoutException(e) else e
      }
    } catch (e: Throwable) {
      timeout.exit()
      throw e
    }
    if (timeout.exit()) throw timeout.newTimeoutException(null)
    return result
  }

  override fun timeout() = timeout

  override fun toString() = "AsyncTimeout.source($source)"
}
