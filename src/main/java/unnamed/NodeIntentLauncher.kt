/*
 * Callback that gets a list of wearable Nodes, keeps the nearby ones and sends the stored intent
 * to the first of them through RemoteActivityHelper. Each launch gets its own single-thread
 * executor, which is shut down once the remote start's future completes.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.google.android.gms.wearable.Node
import java.util.concurrent.Executors

// Starts the intent on the first nearby wearable node, if there is one.
class NodeIntentLauncher(context: Context, intent: Intent) : (Any?) -> Any? {
    val context: Context
    val intent: Intent

    init {
        this.context = context
        this.intent = intent
    }

    override fun `invoke`(
        nodes: Any?,
    ): Any? {
        // A non-Node element throws ClassCastException, and the list order decides which nearby
        // node is picked.
        val nodes = nodes as List<*>
        val connectedNodes = ArrayList<Any?>()
        for (element in nodes) {
            if ((element as Node).isNearby) {
                connectedNodes.add(element)
            }
        }
        val isEmpty = connectedNodes.isEmpty()
        if (!isEmpty) {
            val node = connectedNodes.first() as Node
            val mainExecutor = Executors.newSingleThreadExecutor()
            val remoteHelper = RemoteActivityHelper(context, mainExecutor)
            val nodeId = node.id
            // The listener runs directly on the thread that completes the future, so the executor
            // is shut down whether the start succeeded or failed.
            remoteHelper.startRemoteActivity(intent, nodeId)
                .addListener({ mainExecutor.shutdown() }, { it.run() })
        }
        return Unit
    }
}
