/*
 * Lifecycle adapter over two untyped fields, sdkActions and view, each cast to a concrete type at
 * the moment of use. A field of another runtime type makes that call throw ClassCastException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

class WatchfaceActions(
    @JvmField val sdkActions: Any?,
    @JvmField val view: Any?
) : AdLifecycle {
    override fun onStart() {
        val url = "https://link.example/learn_more"
        val parse = Uri.parse(url)
        // The standard VIEW action lets the system pick a handler, such as a browser, for the
        // parsed URI.
        val intent = Intent("android.intent.action.VIEW", parse)
        
        (this.view as WatchfaceDetailActivity).startActivity(intent)
    }

    override fun onStop() {
        (this.sdkActions as WatchfaceDetailActions).stop()
    }

    override fun onDestroy() {
        (this.sdkActions as WatchfaceDetailActions).destroy()
    }

    fun sendIntent(intent: Intent) {
        (this.sdkActions as RemoteActivityHelper).a.sendBroadcast(intent)
    }

    /** Completes the pending result with the given exception. */
    fun reportError(exception: Exception) = (view as cM.a).d(exception)
}
