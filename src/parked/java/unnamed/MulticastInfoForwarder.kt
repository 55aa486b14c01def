/*
 * Adapts a MulticastConsumer to a Kotlin function type, passing each WindowLayoutInfo to its
 * accept.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer

class MulticastInfoForwarder(
    private val multicast: MulticastConsumer,
) : (WindowLayoutInfo) -> Unit {
    override fun invoke(info: WindowLayoutInfo) = multicast.accept(info)
}
