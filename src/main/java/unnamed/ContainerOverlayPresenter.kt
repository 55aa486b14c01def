package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.AbsIntentSnackbar

/**
 * Tells a guest that the action needs an account (a like, a comment, a follow): a snackbar over MainActivity's [container], shown when a ShowSnackbarAction broadcast
 * carries [ID] (SnackbarIDExtra), between [start] and [stop].
 */
class ContainerOverlayPresenter(private val container: View) : AbsIntentSnackbar() {

    fun start() {
        AbsIntentSnackbar.register(container.context.applicationContext)
        attach()
    }

    fun stop() {
        unattach()
    }

    override fun getSnackbarID(): Int = ID

    override fun show(context: Context, intent: Intent) {
        Snackbar.make(container, R.string.snackbar_login_needed, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        const val ID = 7101
    }
}
