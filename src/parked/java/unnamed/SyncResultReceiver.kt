/*
 * Shows a styled snackbar for a sync result carried in an intent extra. handleShow reads the
 * extra, picks the message and builds the snackbar on the view given at construction. It then
 * restyles it: margins, background drawable and tint, text and action colors, and a bold uppercase
 * OK action. getId returns a single id shared by the class.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import java.util.Locale

class SyncResultReceiver : SnackbarManager {

    @JvmField
    val anchorView: View

    constructor(rootView: View) : super() {
        this.anchorView = rootView
    }

    override fun handleShow(context: Context, intent: Intent?) {
        // A null intent throws at intent!!. A missing extra counts as false.
        val syncSuccess: Boolean = intent!!.getBooleanExtra(
            "AospSyncResultSnackbar.EXTRA_SYNC_SUCCESS",
            false
        )

        val messageResId = if (syncSuccess) R.string.sync_failed else R.string.sync_error
        // Duration 0 is Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(this.anchorView, messageResId, 0)

        val snackbarView = snackbar.view
        val params = snackbarView.getLayoutParams()
        // Margins are set only when the layout params are FrameLayout ones. The values are raw
        // pixels, not dp.
        val marginParams: ViewGroup.MarginLayoutParams? = if (params is FrameLayout.LayoutParams) params else null
        if (marginParams != null) {
            marginParams.setMargins(16, 0, 16, 32)
        }

        val drawable = ContextCompat.getDrawable(
            context, R.drawable.bg_update_snackbar
        )
        snackbarView.setBackground(drawable)

        val color = ContextCompat.getColor(
            context,
            R.color.opacity_80_dims_30
        )
        // The tint goes on after the new drawable is set, so it colors that drawable.
        snackbarView.getBackground().setTint(color)


        val snackbarText = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        val colorOnPrimary = ContextCompat.getColor(
            context,
            R.color.color_on_primary
        )
        snackbarText.setTextColor(colorOnPrimary)

        val actionText = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        val onSurfaceVariant = ContextCompat.getColor(
            context,
            R.color.onSurfaceVariant
        )
        actionText.setTextColor(onSurfaceVariant)
        // Keeps the current typeface and only adds bold.
        actionText.setTypeface(actionText.getTypeface(), Typeface.BOLD)

        // Locale.ROOT keeps the uppercasing independent of the device locale.
        val actionLabel = context.getString(R.string.action_ok).uppercase(Locale.ROOT)
        snackbar.setAction(actionLabel, SnackbarActionListener(snackbar))
        
        snackbar.show()
    }

    companion object {
        /**
         * Taken once from the shared counter when the companion initializes, so every instance
         * returns the same id.
         */
        @JvmField
        val receiverId: Int = IdCounter.counter.getAndIncrement()
    }

    override fun getId(): Int {
        return receiverId
    }
}
