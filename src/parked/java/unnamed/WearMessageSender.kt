/*
 * Sends an intent as a broadcast through the helper's context, or completes completer
 * exceptionally with the given exception.
 */
package unnamed

import android.content.Intent
import androidx.wear.remote.interactions.RemoteActivityHelper

class WearMessageSender(
    val helper: RemoteActivityHelper,
    val completer: Callbacks.Completer<Void>,
) {

    fun sendIntent(intent: Intent) {
        helper.context.sendBroadcast(intent)
    }

    fun fail(exception: Exception) {
        completer.setException(exception)
    }

}
