package unnamed

import java.io.Closeable

abstract class ResourceHandle : Closeable {
    abstract val source: SourceStream
    abstract val cache: ContentType?
    abstract val length: Long

    /**
     * Final, so subclasses cannot skip closing source; cache is left untouched.
     */
    final override fun close() {
        // Close the underlying source when this handle is closed.
        IoUtils.closeSource(source)
    }
}
