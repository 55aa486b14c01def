package unnamed

import java.io.Closeable

/**
 * A closeable holder for a plugin's configuration and its functional body block.
 */
internal class ScopedResource<PluginConfig : Any>(val config: PluginConfig, val body: PluginBody) :
    Closeable {
    // A callback that is executed when this instance is closed.
    var onClose: () -> Unit = {}

    /**
     * Only runs onClose, which does nothing by default. Each call runs it again.
     */
    override fun close() {
        onClose()
    }
}
