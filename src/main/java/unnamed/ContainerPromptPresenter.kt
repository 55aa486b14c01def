package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.AbsIntentSnackbar

/**
 * Offers the premium plan after a premium-only action: a snackbar over MainActivity's [container], shown when a ShowSnackbarAction broadcast
 * carries [ID] (SnackbarIDExtra), between [start] and [stop].
 */
class ContainerPromptPresenter(private val container: View) : AbsIntentSnackbar() {

    fun start() {
        AbsIntentSnackbar.register(container.context.applicationContext)
        attach()
    }

    fun stop() {
        unattach()
    }

    override fun getSnackbarID(): Int = ID

    override fun show(context: Context, intent: Intent) {
        Snackbar.make(container, R.string.snackbar_plus_upsell, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        const val ID = 7103
    }
}
