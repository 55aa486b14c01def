/*
 * When a task succeeds with a package name, this builds a remote intent aimed at the given node
 * and hands the intent to the callback.
 */
package unnamed

import android.content.Intent
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.Node

class RemoteIntentSuccessListener<TResult>(
        @JvmField val callback: UriCallback,
        @JvmField val helper: RemoteActivityHelper,
        @JvmField val intent: Intent,
        @JvmField val resultReceiver: RemoteActivityHelper.a,
        @JvmField val node: Node
) : OnSuccessListener<TResult> {
    override fun onSuccess(output: TResult) {
        // Falls back to the default companion app package
        val packageName = output as String? ?: "com.google.android.wearable.app"
        // The node's id selects which device the remote intent targets.
        val nodeId = node.id
        val remoteIntent = RemoteActivityHelper.a(intent, resultReceiver, nodeId, packageName)
        // The callback is only reached from this success path.
        callback.onIntentReady(remoteIntent)
    }
}
