/*
 * Modifier node that runs a traversal keyed by NodeKeys.TRAVERSAL_KEY, supplying the change
 * receiver on data change and null on reset.
 */
package unnamed

import androidx.compose.ui.Modifier

class SettingsItemNode : Modifier.Node(), DataChangeNode {

    lateinit var sink: SinkTarget

    override fun onDataChanged(dc: ChangeReceiver) {
        NodeUtils.traverse(this, NodeKeys.TRAVERSAL_KEY) { dc }
        // Fails if the sink was never assigned.
        sink
    }

    override fun onReset() {
        NodeUtils.traverse(this, NodeKeys.TRAVERSAL_KEY) { null }
    }
}
