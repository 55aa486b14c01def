package unnamed

import java.io.Closeable

/** Supplies a stream of bytes. */
interface ReadableSource : Closeable {
  /** Reads up to [byteCount] bytes from this source into [sink]. */
  fun read(byteCount: Long, sink: Buffer2): Long

  /** Returns the timeout for this source. */
  fun timeout(): StreamTimeout
}
