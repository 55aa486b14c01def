package messages

import android.view.View
import com.ralvevan.facerrel.ui.dialog.SimpleWearableDialogActivity

/** Shows [message] in a watch dialog in place of its loading state; the dialog can then be closed. */
class ShowMessageRunnable(private val dialog: SimpleWearableDialogActivity, private val message: String) : Runnable {
    override fun run() {
        dialog.progressBar?.visibility = View.GONE
        dialog.statusText?.apply {
            text = message
            visibility = View.VISIBLE
        }
        dialog.setCancelVisible(true)
    }
}
