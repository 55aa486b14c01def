/*
 * Lets a MulticastConsumer be used where a (WindowLayoutInfo) -> Unit function is expected; each
 * call passes the info straight to accept.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer

/**
 * Forwards window layout updates to a [MulticastConsumer].
 */
class WindowLayoutCallback(private val consumer: MulticastConsumer) : (WindowLayoutInfo) -> Unit {
    override fun invoke(info: WindowLayoutInfo) {
        consumer.accept(info)
    }
}
