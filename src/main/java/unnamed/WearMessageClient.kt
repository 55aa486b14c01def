package unnamed

import android.content.Context
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

/**
 * Reaches the Wear OS watches connected to this phone over the Data Layer: [nodeId], when given,
 * picks one of them. [listener] hears each message sent.
 */
class WearMessageClient(
    context: Context,
    private val listener: Listener?,
    private val nodeId: String?,
) {
    fun interface Listener {
        fun onMessageSent(nodeId: String, path: String, sent: Boolean)
    }

    private val context: Context = context.applicationContext

    /** The connected watches (blocking; call off the main thread). */
    fun connectedNodes(): List<Node> {
        val client = GoogleApiClient.Builder(context).addApi(Wearable.API).build()
        if (!client.blockingConnect().isSuccess) {
            return emptyList()
        }
        try {
            val nodes = Wearable.NodeApi.getConnectedNodes(client).await().nodes
            return if (nodeId == null) nodes else nodes.filter { it.id == nodeId }
        } finally {
            client.disconnect()
        }
    }

    /** Sends the message to each connected watch; true when every one took it. */
    fun sendMessage(path: String, data: ByteArray): Boolean {
        val client = GoogleApiClient.Builder(context).addApi(Wearable.API).build()
        if (!client.blockingConnect().isSuccess) {
            return false
        }
        try {
            val nodes = Wearable.NodeApi.getConnectedNodes(client).await().nodes
                .filter { nodeId == null || it.id == nodeId }
            var allSent = nodes.isNotEmpty()
            for (node in nodes) {
                val sent = Wearable.MessageApi.sendMessage(client, node.id, path, data).await().requestId != -1
                listener?.onMessageSent(node.id, path, sent)
                allSent = allSent && sent
            }
            return allSent
        } finally {
            client.disconnect()
        }
    }
}
