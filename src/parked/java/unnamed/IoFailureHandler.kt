/*
 * Marks the owning SocketConnection closed on any IOException and ignores the exception itself.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Lambda

class IoFailureHandler(val owner: SocketConnection) : Lambda<Unit>(1),
    (IOException) -> Unit {
    override fun invoke(it: IOException) {
        SocketUtils.buffer
        owner.closed = true
    }
}
