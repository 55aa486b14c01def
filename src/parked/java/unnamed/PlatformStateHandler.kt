/*
 * Handles a sync-state update for the watchface detail screen. A cleared connection request is
 * posted for every state. Only a paused state acts further: Tizen opens a view intent, while Wear
 * and Wear WFF start a WatchInstallTask for the fragment. Other platforms do nothing.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment

class PlatformStateHandler(
    val viewModel: WatchConnectionViewModel2,
    val fragment: WatchfaceDetailFragment,
    val platformInfo: PlatformHolder
) : (SyncState2) -> Unit {
    override fun invoke(state: SyncState2) {
        viewModel.connectionRequestsTwo.post(ConnectionRequest.Kind.Cleared.INSTANCE)
        if (state is SyncState2.PausedState) {
            val targetPlatform = platformInfo.platform
            val b = fragment
            if (targetPlatform == Platform.TIZEN) {
                b.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://links.example/tizen-app")))
            } else if (targetPlatform == Platform.WEAR || targetPlatform == Platform.WEAR_WFF) {
                val installParams = WatchInstallParams(b.w0(), null, null)
                // Runs on ExecutorProvider's executor with an empty argument array.
                WatchInstallTask(b, installParams).executeOnExecutor(ExecutorProvider.executor(), *arrayOf())
            }
        }
    }
}
