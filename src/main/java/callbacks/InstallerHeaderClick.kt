package callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.wearable.intent.RemoteIntent

/**
 * The installer warning's "about" button: the app's page in the phone's Play Store opens, where
 * the app can be installed from Google Play.
 */
class InstallerHeaderClick(private val activity: Activity, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_PAGE)).addCategory(Intent.CATEGORY_BROWSABLE)
        RemoteIntent.startRemoteActivity(activity, intent, null)
    }

    companion object {
        const val PLAY_STORE_PAGE = "market://details?id=com.example.facerrel"
    }
}
