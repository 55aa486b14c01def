/*
 * A FileSink that drops every request, never calls back, and returns no file.
 */
package unnamed

import java.io.File

internal object NoOpFileSink : FileSink {
    override fun sink(request: Request, callback: Callback) = Unit
    override fun fileFor(request: Request): File? = null
}
