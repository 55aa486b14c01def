package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.Node
import java.util.concurrent.Executors

/**
 * Opens a URL on each connected phone once the connected nodes are known. With
 * forceBillingSupport the URL asks the phone app to open its purchase flow even where it would
 * otherwise hide billing.
 */
class RemoteUrlOpener(
    private val context: Context,
    private val url: String,
    private val forceBillingSupport: Boolean,
) : OnSuccessListener<List<Node>> {

    private companion object {
        val remoteExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onSuccess(nodes: List<Node>) {
        val uri = Uri.parse(url).let {
            if (forceBillingSupport) it.buildUpon().appendQueryParameter("forceBillingSupport", "true").build() else it
        }
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        val helper = RemoteActivityHelper(context, remoteExecutor)
        for (node in nodes) {
            val started = helper.startRemoteActivity(intent, node.id)
            started.addListener({
                try {
                    started.get()
                } catch (e: Exception) {
                    Log.w(RemoteUrlOpener::class.java.simpleName, "Could not open $url on ${node.displayName}.", e)
                }
            }, Runnable::run)
        }
    }
}
