/*
 * Handles a successful lookup of a node's remote app package. An empty package is reported to the
 * callback as a not-connected failure. Otherwise the callback receives whatever the helper builds
 * from the intent, completer, node id and package.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources

import androidx.wear.remote.interactions.RemoteActivityHelper

import com.google.android.gms.tasks.OnSuccessListener

class RemoteIntentSuccessListener<T>(
    val callback: WearMessageSender,
    val nodeId: String,
    val helper: RemoteActivityHelper,
    val intent: Intent,
    val completer: FutureAdapter.Completer<Void>
) : OnSuccessListener<T> {
    public override fun onSuccess(result: T?) {
        val WEAR_APP_PACKAGE_NAME: String = "com.google.android.wearable.app"
        // A null result falls back to the default wearable app package, so only an empty returned
        // string reaches the failure branch.
        val remoteAppPackage: String = (result as String?) ?: WEAR_APP_PACKAGE_NAME
        if (remoteAppPackage.length == 0) {
            this.callback.fail(
                Resources.NotFoundException(
                    "Device $nodeId is not connected"
                )
            )
        } else {
            this.callback.sendIntent(
                helper.a(
                    intent,
                    RemoteActivityHelper.a(completer, 1),
                    nodeId,
                    remoteAppPackage
                )
            )
        }
    }
}
