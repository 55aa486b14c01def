package unnamed

import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Forwards Compose autofill changes to the system AutofillManager.
 */
class AutofillNotifier(private val autofillManager: AutofillManager) {

    /**
     * Notifies the system autofill of a change of value for a view.
     * @param view the view (AndroidComposeView) for which you want to notify the value change
     * @param id the id of the changed element inside the view
     * @param value : the new value
     *
     * @see AutofillManager.notifyValueChanged
     */
    fun notifyValueChanged(view: AndroidComposeView, id: Int, value: AutofillValue) {
        // Makes no version check of its own.
        autofillManager.notifyValueChanged(view, id, value)
    }

    /**
     * Notifies the system autofill that an element of a view has become visible or has left the screen.
     * Does nothing below API 27.
     * @param view the view containing the element
     * @param id the id of the element inside the view
     * @param isVisible : true to notify the element has appeared, false to notify it has left the screen
     */
    fun notifyViewEntered(view: View, id: Int, isVisible: Boolean) {
        // notifyViewVisibilityChanged exists only from API 27 (O_MR1). On older versions the call
        // is skipped, and the helper keeps that reference behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            AutofillApi27Helper.notifyViewVisibilityChanged(
                autofillManager,
                view,
                id,
                isVisible
            )
        }
    }
}
