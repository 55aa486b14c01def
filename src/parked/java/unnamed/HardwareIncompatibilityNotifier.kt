/*
 * Shows a long Material snackbar warning about hardware incompatibility. It logs the event first
 * and offers a disable action handled by ActionClickListener. The snackbar's background, message
 * text and action text are recolored from app resources, and the action is made bold.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

class HardwareIncompatibilityNotifier(
  val rootView: View
) : SnackbarManager() {

  companion object {
    /**
     * Taken once, when the class is loaded, so every instance reports the same id.
     */
    private val NOTIFICATION_ID = IdCounter.counter.getAndIncrement()
  }

  override val id: Int
    get() = NOTIFICATION_ID

  override fun handleShow(context: Context, intent: Intent?) {
    EventLogger.getInstance(context).logEvent("Hardware Incompatibility shown", null)

    val snackbar = Snackbar.make(
      rootView,
      R.string.notifications_hardware_incompatibility_text,
      Snackbar.LENGTH_LONG
    )

    // Locale.ROOT keeps the uppercase label the same whatever the device locale is, so Turkish
    // dotted-i rules do not apply.
    val action = context.getString(R.string.notifications_action_disable).uppercase(Locale.ROOT)

    snackbar.setAction(action, ActionClickListener(context))

    val bgColor = ContextCompat.getColor(context, R.color.sticker_background)

    val view = snackbar.view

    view.setBackgroundColor(bgColor)

    // snackbar_text and snackbar_action are the Material library's own view ids inside the
    // snackbar layout.
    val message = view.findViewById<TextView>(R.id.snackbar_text)
    message.setTextColor(
        ContextCompat.getColor(context, R.color.sticker_title_background_default)
    )

    // Despite its name, this is the action button's text view.
    val title = view.findViewById<TextView>(R.id.snackbar_action)
    title.setTextColor(ContextCompat.getColor(context, R.color.sticker_description_background_default))

    title.setTypeface(title.typeface, Typeface.BOLD)

    snackbar.show()
  }
}
