/*
 * Wraps a GraphicsContext that is assigned later through delegate, forwarding layer creation and
 * release to it while recording every layer it creates. flush releases each recorded layer through
 * the current delegate and then empties the record. delegate must be set before
 * createGraphicsLayer; if it is null at flush, the releases are skipped but the list is still
 * cleared.
 */
package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

class DelegatingGraphicsContext : GraphicsContext {

    /**
     * Stays null until the first layer is created, so calling flush before any creation does
     * nothing.
     */
    private var pendingOperations: MutableObjectList<GraphicsLayer>? = null
    var delegate: GraphicsContext? = null

    override fun releaseGraphicsLayer(layer: GraphicsLayer) {
        delegate?.releaseGraphicsLayer(layer)
    }

    /**
     * Throws IllegalStateException when delegate is null.
     */
    override fun createGraphicsLayer(): GraphicsLayer =
        checkNotNull(delegate) { "GraphicsContext not provided" }.createGraphicsLayer().apply {
            // Remember every created layer so that flush() can release it later.
            val pendingOperations = pendingOperations
            if (pendingOperations == null) {
                this@DelegatingGraphicsContext.pendingOperations =
                    MutableObjectList<GraphicsLayer>(1).also { it.add(this) }
            } else {
                pendingOperations.add(this)
            }
        }

    fun flush() {
        pendingOperations?.apply {
            forEach(::releaseGraphicsLayer)
            // Clearing after releasing means a second flush with no new layers releases nothing.
            clear()
        }
    }
}
