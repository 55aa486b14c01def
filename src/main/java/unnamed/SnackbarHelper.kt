package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.AbsIntentSnackbar
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * The snackbars of a screen's [root] view, between [register] and [unregister]: for a
 * ShowSnackbarAction with [WATCHFACE_SNACKBAR_ID] and a "Watchface" ([ParcelableWatchface]), it
 * names the face, with an action that opens the face's detail screen to put it on the watch.
 */
class SnackbarHelper(private val root: View) : AbsIntentSnackbar() {

    fun register() {
        AbsIntentSnackbar.register(root.context.applicationContext)
        attach()
    }

    fun unregister() {
        unattach()
    }

    override fun getSnackbarID(): Int = WATCHFACE_SNACKBAR_ID

    override fun show(context: Context, intent: Intent) {
        val face = intent.getParcelableExtra<ParcelableWatchface>("Watchface") ?: return
        Snackbar.make(root, root.context.getString(R.string.suggestions_face_saved, face.title), Snackbar.LENGTH_LONG)
            .setAction(R.string.suggestions_face_sync) {
                root.context.startActivity(Intent(root.context, WatchfaceDetailActivity::class.java).putExtra("WatchfaceID", face.id))
            }
            .show()
    }

    companion object {
        const val WATCHFACE_SNACKBAR_ID = 7402
    }
}
